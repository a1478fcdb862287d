// Stand-in for the CRM backend (for tests and the start command): the stand-in server's inbox and
// talks endpoints (com.zalravo.prototype.data.repository.notification.rest.InboxRestApi), in the
// app's field names (app.talks.model, app.badge.BadgeCounts, common.api).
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
 * Each account's inbox items (notifications, chats from messengers, team chats) and talks, newest
 * first: listed page by page with the list's filter, read, starred, deleted and closed; and the
 * presets of its inbox lists, in their order. The server has no chat sources of its own.
 */
final class InboxHandler {
    private static final int MAX_COUNTER = 1000;

    private final AuthHandler auth;
    private final Map<String, List<JsonObject>> itemsByAccount = new HashMap<>();
    private final Map<String, List<JsonObject>> talksByAccount = new HashMap<>();
    private final Map<String, JsonArray> presetsByAccount = new HashMap<>();

    InboxHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/v3/inbox/presets", this::presets)
                .add("GET", "/v3/inbox/list", this::list)
                .add("GET", "/v3/talks", this::talks)
                .add("GET", "/v3/inbox/unread", this::unread)
                .add("GET", "/v3/talks/unread", this::talksUnread)
                .add("GET", "/v3/inbox/providers", request -> new JsonObject())
                .add("GET", "/v3/talks/sources", request -> sources())
                .add("GET", "/v3/inbox/sources", request -> sources())
                .add("POST", "/v3/{kind}/{id}/favorite", request -> favorite(request, true))
                .add("DELETE", "/v3/{kind}/{id}/favorite", request -> favorite(request, false))
                .add("POST", "/v3/inbox/read", this::read)
                .add("POST", "/v3/talks/close", this::close)
                .add("DELETE", "/v3/inbox", this::delete)
                .add("DELETE", "/v3/inbox/reactions/{id}", request -> {
                    auth.requireSession(request);
                    return null;
                })
                .add("POST", "/v3/inbox/logout", request -> {
                    auth.requireSession(request);
                    return null;
                });
    }

    /**
     * A new inbox item of the account: a notification, a chat from a messenger (chatSource given) or
     * a team chat (entity type "chat_direct"/"chat_group").
     */
    JsonObject addItem(String accountId, String id, String title, String entityType, String entityId, String chatSource) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("is_read", false);
        item.addProperty("is_starred", false);
        item.addProperty("updated_at", System.currentTimeMillis() / 1000.0);
        if (chatSource != null) {
            item.addProperty("chat_source", chatSource);
        }
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        if (chatSource == null && entityType != null) {
            // a tap on a notification opens its entity ("lead": id, "contact": id, "chat_direct": id ...)
            JsonObject click = new JsonObject();
            click.addProperty(entityType, entityId);
            JsonObject actions = new JsonObject();
            actions.add("click", click);
            body.add("actions", actions);
        }
        item.add("body", body);
        JsonObject entity = new JsonObject();
        entity.addProperty("id", entityId);
        entity.addProperty("type", entityType);
        item.add("entity", entity);
        itemsByAccount.computeIfAbsent(accountId, key -> new ArrayList<>()).add(0, item);
        return item;
    }

    boolean isRead(String accountId, String id) {
        for (JsonObject item : itemsByAccount.computeIfAbsent(accountId, key -> new ArrayList<>())) {
            if (item.get("id").getAsString().equals(id)) {
                return item.get("is_read").getAsBoolean();
            }
        }
        return false;
    }

    /** A new open talk of the account with a contact (newest first): its last message, read or not. */
    JsonObject addTalk(String accountId, String id, String contactName, String lastMessage, boolean read) {
        JsonObject talk = new JsonObject();
        talk.addProperty("id", id);
        talk.addProperty("is_read", read);
        talk.addProperty("is_starred", false);
        talk.addProperty("status", "opened");
        talk.addProperty("updated_at", System.currentTimeMillis() / 1000.0);
        talk.addProperty("chat_source", "telegram");
        JsonObject message = new JsonObject();
        message.addProperty("id", id + "-1");
        message.addProperty("text", lastMessage);
        message.addProperty("author", contactName);
        talk.add("last_message", message);
        JsonObject entity = new JsonObject();
        entity.addProperty("id", id);
        entity.addProperty("type", "contact");
        entity.addProperty("title", contactName);
        talk.add("entity", entity);
        talks(accountId).add(0, talk);
        return talk;
    }

    private List<JsonObject> items(Request request) {
        return itemsByAccount.computeIfAbsent(auth.requireSession(request).accountId, key -> new ArrayList<>());
    }

    private List<JsonObject> talks(String accountId) {
        return talksByAccount.computeIfAbsent(accountId, key -> new ArrayList<>());
    }

    /** A preset of the account's inbox lists, after those it has: its key name and the name shown, with no fields. */
    void addPreset(String accountId, String name, String title) {
        JsonObject filter = new JsonObject();
        filter.addProperty("name", name);
        filter.addProperty("filterName", title);
        filter.addProperty("query", "");
        filter.add("filterFieldsMap", new JsonObject());
        JsonArray presets = presetsByAccount.computeIfAbsent(accountId, key -> new JsonArray());
        JsonObject preset = new JsonObject();
        preset.addProperty("sort", presets.size());
        preset.add("filter", filter);
        presets.add(preset);
    }

    private JsonObject presets(Request request) {
        JsonObject container = new JsonObject();
        container.add("presets", presetsByAccount.getOrDefault(auth.requireSession(request).accountId, new JsonArray()));
        return container;
    }

    private static JsonObject sources() {
        JsonObject response = new JsonObject();
        response.add("sources", new JsonObject());
        return response;
    }

    private static boolean isChat(JsonObject item) {
        return item.has("chat_source") && !item.get("chat_source").getAsString().isEmpty();
    }

    private static boolean isTeamChat(JsonObject item) {
        JsonElement type = item.getAsJsonObject("entity").get("type");
        return type != null && !type.isJsonNull() && type.getAsString().startsWith("chat");
    }

    /** The query's "filter[id][n]" ids; empty when the query names none. */
    private static List<String> ids(Map<String, String> query) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getKey().startsWith("filter[id][")) {
                ids.add(entry.getValue());
            }
        }
        return ids;
    }

    /**
     * A page of the list the query names: filter[exclude][chats] leaves out chats from messengers,
     * filter[exclude][external_chats] those too, filter[team_union] keeps only team chats;
     * filter[id][n], filter[is_read], filter[label] and "query" (text in the title) narrow it further. "limit" items a page from
     * "page" (1 first); the next link names the following page while there is one.
     */
    private Object list(Request request) {
        List<String> ids = ids(request.query);
        String isRead = request.query("filter[is_read]");
        String label = request.query("filter[label]");
        String text = request.query("query");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject item : items(request)) {
            if ("true".equals(request.query("filter[exclude][chats]")) && isChat(item)
                    || "true".equals(request.query("filter[exclude][external_chats]")) && isChat(item)
                    || "true".equals(request.query("filter[team_union]")) && !isTeamChat(item)
                    || !ids.isEmpty() && !ids.contains(item.get("id").getAsString())
                    || isRead != null && item.get("is_read").getAsBoolean() != Boolean.parseBoolean(isRead)
                    || label != null && item.get("is_starred").getAsBoolean() != Boolean.parseBoolean(label)
                    || text != null && !item.getAsJsonObject("body").get("title").getAsString().toLowerCase().contains(text.toLowerCase())) {
                continue;
            }
            matching.add(item);
        }
        return page(request, "/v3/inbox/list", "items", matching);
    }

    private Object talks(Request request) {
        return page(request, "/v3/talks", "talks", talks(auth.requireSession(request).accountId));
    }

    private static JsonObject page(Request request, String path, String key, List<JsonObject> all) {
        int limit = request.query("limit") == null ? 25 : Integer.parseInt(request.query("limit"));
        int page = request.query("page") == null ? 1 : Integer.parseInt(request.query("page"));
        int from = Math.min((page - 1) * limit, all.size());
        int to = Math.min(from + limit, all.size());
        JsonArray items = new JsonArray();
        int unread = 0;
        for (JsonObject item : all) {
            if (!item.get("is_read").getAsBoolean()) {
                unread++;
            }
        }
        for (JsonObject item : all.subList(from, to)) {
            items.add(item);
        }
        JsonObject embedded = new JsonObject();
        embedded.add(key, items);
        JsonObject links = new JsonObject();
        if (to < all.size()) {
            Map<String, String> query = new LinkedHashMap<>(request.query);
            query.put("page", String.valueOf(page + 1));
            StringBuilder next = new StringBuilder(path).append('?');
            for (Map.Entry<String, String> entry : query.entrySet()) {
                next.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            links.addProperty("next", next.substring(0, next.length() - 1));
        }
        JsonObject response = new JsonObject();
        response.add("_embedded", embedded);
        response.add("_links", links);
        response.addProperty("count", all.size());
        response.addProperty("badge", brief(unread));
        return response;
    }

    private static String brief(int count) {
        return count < MAX_COUNTER ? String.valueOf(count) : "999+";
    }

    /** The unread counters of each list, as BadgeCounts reads them. */
    private Object unread(Request request) {
        int all = 0;
        int notifications = 0;
        int teamChats = 0;
        int noExternalChats = 0;
        for (JsonObject item : items(request)) {
            if (item.get("is_read").getAsBoolean()) {
                continue;
            }
            all++;
            if (!isChat(item)) {
                notifications++;
                noExternalChats++;
            }
            if (isTeamChat(item)) {
                teamChats++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("badge_brief", brief(all));
        counts.addProperty("badge_no_chat_brief", brief(notifications));
        counts.addProperty("badge_team_union_brief", brief(teamChats));
        counts.addProperty("badge_no_external_chat_brief", brief(noExternalChats));
        counts.addProperty("count", all);
        return counts;
    }

    private Object talksUnread(Request request) {
        int unread = 0;
        for (JsonObject talk : talks(auth.requireSession(request).accountId)) {
            if (!talk.get("is_read").getAsBoolean()) {
                unread++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("count", unread);
        counts.addProperty("badge_brief", brief(unread));
        return counts;
    }

    private Object favorite(Request request, boolean starred) {
        String accountId = auth.requireSession(request).accountId;
        String id = request.pathParams.get("id");
        boolean talks = "talks".equals(request.pathParams.get("kind"));
        for (JsonObject item : talks ? talks(accountId) : items(request)) {
            if (item.get("id").getAsString().equals(id)) {
                item.addProperty(talks ? "is_favorite" : "is_starred", starred);
                JsonObject response = new JsonObject();
                response.addProperty("id", id);
                response.addProperty("is_starred", starred);
                return response;
            }
        }
        throw ApiError.problem(404, "Not found", "No inbox item " + id);
    }

    private static JsonObject count(int count) {
        JsonObject response = new JsonObject();
        response.addProperty("count", count);
        return response;
    }

    /**
     * Marks items read: all of them ("all"), those of "ids[n]", or those about one entity
     * ("entity_type" and "entity_id", or "linked_type" and "linked_id").
     */
    private Object read(Request request) {
        boolean all = "true".equals(request.field("all"));
        List<String> ids = new ArrayList<>();
        for (String key : request.body.keySet()) {
            if (key.startsWith("ids[")) {
                ids.add(request.body.get(key).getAsString());
            }
        }
        String entityId = request.field("entity_id") != null ? request.field("entity_id") : request.field("linked_id");
        int read = 0;
        for (JsonObject item : items(request)) {
            JsonElement itemEntity = item.getAsJsonObject("entity").get("id");
            boolean aboutEntity = entityId != null && itemEntity != null && !itemEntity.isJsonNull()
                    && entityId.equals(itemEntity.getAsString());
            if (all || ids.contains(item.get("id").getAsString()) || aboutEntity) {
                item.addProperty("is_read", true);
                read++;
            }
        }
        return count(read);
    }

    /** Closes the talks named "filter[id][n]", or all open ones ("filter[status]" opened). */
    private Object close(Request request) {
        List<String> ids = new ArrayList<>();
        for (String key : request.body.keySet()) {
            if (key.startsWith("filter[id][")) {
                ids.add(request.body.get(key).getAsString());
            }
        }
        boolean allOpened = "opened".equals(request.field("filter[status]"));
        int closed = 0;
        for (JsonObject talk : talks(auth.requireSession(request).accountId)) {
            if (allOpened || ids.contains(talk.get("id").getAsString())) {
                talk.addProperty("status", "closed");
                closed++;
            }
        }
        return count(closed);
    }

    /** Deletes the items of "ids", or all of them ("all"). */
    private Object delete(Request request) {
        boolean all = request.body.has("all") && request.body.get("all").getAsBoolean();
        List<String> ids = new ArrayList<>();
        if (request.body.has("ids")) {
            for (JsonElement id : request.body.getAsJsonArray("ids")) {
                ids.add(id.getAsString());
            }
        }
        List<JsonObject> items = items(request);
        int before = items.size();
        items.removeIf(item -> all || ids.contains(item.get("id").getAsString()));
        return count(before - items.size());
    }
}
