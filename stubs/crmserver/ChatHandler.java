// Stand-in for the CRM backend (for tests and the start command): the stand-in server's chat message endpoints
// (com.zalravo.prototype.data.repository.chats.rest.ChatDetailRestRepository), in caltarex.chat.ChatMessage's
// field names.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages sent to the chats of the session's account, kept per chat in the order they came: each gets an id,
 * its chat, its author and the time it was sent. Reactions are kept per message and are a paid feature, so on the
 * free plan they are refused. Typing events are taken and kept as the last time each chat saw one.
 */
final class ChatHandler {
    private final Store store;
    private final AuthHandler auth;
    private final Map<String, List<JsonObject>> messagesByChat = new HashMap<>();
    private final Map<String, JsonObject> messagesById = new HashMap<>();
    private final Map<String, Long> lastTypingByChat = new HashMap<>();
    private final Map<String, java.util.Set<String>> membersByChat = new HashMap<>();
    private long nextId = 1;

    ChatHandler(Store store, AuthHandler auth) {
        this.store = store;
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("POST", "/api/v4/chats/{chat_id}/messages", this::send);
        router.add("POST", "/api/v4/chats/{chat_id}/interpreters/{interpreter_id}/messages", this::reply);
        router.add("POST", "/api/v4/chats/messages/{message_id}/reactions", this::react);
        router.add("POST", "/api/v4/chats/typing", this::typing);
        router.add("POST", "/api/v4/chats/{chat_id}/members", request -> members(request, true));
        router.add("DELETE", "/api/v4/chats/{chat_id}/members", request -> members(request, false));
        router.add("GET", "/api/v3/messenger/access", this::messengerAccess);
    }

    /** Answers the stored message in a list, as the chat screens read a send's answer. */
    private Object send(Request request) {
        JsonArray answer = new JsonArray();
        answer.add(store(request, request.pathParams.get("chat_id")));
        return answer;
    }

    /** A reply to a bot's buttons: the callback goes to the bot's interpreter, the answer is the one message. */
    private Object reply(Request request) {
        if (request.field("callback_data") == null) {
            throw ApiError.invalidParam("callback_data", "required");
        }
        return store(request, request.pathParams.get("chat_id"));
    }

    private JsonObject store(Request request, String chatId) {
        Store.Session session = auth.requireSession(request);
        if (request.field("text") == null && !request.body.has("message") && request.field("file_id") == null
                && request.field("callback_data") == null) {
            throw ApiError.invalidParam("text", "required");
        }
        JsonObject message = request.body.deepCopy();
        long now = System.currentTimeMillis();
        message.addProperty("id", session.accountId + "-" + nextId++);
        message.addProperty("chat_id", chatId);
        message.addProperty("created_at", now / 1000);
        message.addProperty("msec_created_at", now);
        message.addProperty("delivery_status", "sent");
        JsonObject author = new JsonObject();
        author.addProperty("id", session.key.userId);
        author.addProperty("name", store.userById(session.key.userId).name);
        message.add("author", author);
        message.add("reactions", new JsonArray());
        messagesByChat.computeIfAbsent(chatId, id -> new ArrayList<>()).add(message);
        messagesById.put(message.get("id").getAsString(), message);
        return message;
    }

    private Object react(Request request) {
        Store.Session session = auth.requireSession(request);
        if (!Store.PAID.equals(store.account(session.accountId).plan)) {
            throw ApiError.chat(402, "payment_required", "Reactions are not on the free plan");
        }
        JsonObject message = messagesById.get(request.pathParams.get("message_id"));
        if (message == null) {
            throw ApiError.chat(404, "not_found", "No message " + request.pathParams.get("message_id"));
        }
        String reaction = request.query("reaction");
        if (reaction == null) {
            throw ApiError.invalidParam("reaction", "required");
        }
        JsonArray reactions = message.getAsJsonArray("reactions");
        for (JsonElement each : reactions) {
            JsonObject existing = each.getAsJsonObject();
            if (existing.get("user_id").getAsString().equals(session.key.userId)) {
                existing.addProperty("reaction", reaction);
                return null;
            }
        }
        JsonObject added = new JsonObject();
        added.addProperty("user_id", session.key.userId);
        added.addProperty("reaction", reaction);
        reactions.add(added);
        return null;
    }

    /** The body is the list of chats typed in (Router hands a JSON list over as "items"). */
    private Object typing(Request request) {
        auth.requireSession(request);
        JsonArray chats = request.body.has("items") ? request.body.getAsJsonArray("items") : new JsonArray();
        Map<String, Long> seen = new LinkedHashMap<>();
        for (JsonElement each : chats) {
            JsonElement chatId = each.isJsonObject() ? each.getAsJsonObject().get("chat_id") : null;
            if (chatId == null || chatId.isJsonNull()) {
                throw ApiError.invalidParam("chat_id", "required");
            }
            seen.put(chatId.getAsString(), System.currentTimeMillis());
        }
        lastTypingByChat.putAll(seen);
        return new JsonObject();
    }

    /**
     * Adds the listed users to a group chat of the session's account, or removes them (the body is the list of user
     * ids, handed over as "items"); answers the chat's member ids after the change. Unknown users are refused.
     */
    private Object members(Request request, boolean add) {
        Store.Session session = auth.requireSession(request);
        JsonArray ids = request.body.has("items") ? request.body.getAsJsonArray("items") : new JsonArray();
        if (ids.isEmpty()) {
            throw ApiError.invalidParam("user_ids", "required");
        }
        java.util.Set<String> members = membersByChat.computeIfAbsent(
                session.accountId + "/" + request.pathParams.get("chat_id"), key -> new java.util.LinkedHashSet<>());
        for (JsonElement each : ids) {
            String userId = each.isJsonPrimitive() ? each.getAsString() : null;
            if (userId == null || store.userById(userId) == null) {
                throw ApiError.invalidParam("user_ids", "unknown user");
            }
            if (add) {
                members.add(userId);
            } else {
                members.remove(userId);
            }
        }
        JsonArray answer = new JsonArray();
        members.forEach(answer::add);
        return answer;
    }

    /** A new messenger access token for the session's user, valid for an hour (expiry in epoch milliseconds). */
    private Object messengerAccess(Request request) {
        Store.Session session = auth.requireSession(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", session.accountId + "-" + session.key.userId + "-" + java.util.UUID.randomUUID());
        answer.addProperty("expired_at", System.currentTimeMillis() + 3600_000L);
        return answer;
    }
}
