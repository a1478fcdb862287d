// Stand-in for the CRM backend (for tests and the start command): the stand-in server's users endpoints
// (app.users.UsersApi), in UserPojoV4's and UserCheckResult's field names: the account's users, the check of
// an e-mail, adding, changing and deleting a user.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The session account's members as users. A user is added to the account (made first when no user
 * has the e-mail) while the plan's user limit allows (one user on the free plan); each keeps the
 * rights it was added or changed with. Deleting a user ends the membership.
 */
final class UsersHandler {
    private final Store store;
    private final AuthHandler auth;
    /** The rights each user was given here, by account id, then user id. */
    private final Map<String, Map<String, JsonObject>> rights = new HashMap<>();

    UsersHandler(Store store, AuthHandler auth) {
        this.store = store;
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/api/v4/users", this::list)
                .add("GET", "/api/v4/users/check", this::check)
                .add("POST", "/api/v4/users", this::add)
                .add("PATCH", "/api/v4/users/{id}", this::change)
                .add("DELETE", "/api/v4/users/{id}", this::delete);
    }

    private Object list(Request request) {
        Store.Account account = store.account(auth.requireSession(request).accountId);
        String query = request.query("query");
        JsonArray users = new JsonArray();
        for (Store.User user : store.membersOf(account)) {
            if (query == null || contains(user.name, query) || contains(user.login, query)) {
                users.add(toJson(account, user));
            }
        }
        return embedded(users);
    }

    private Object check(Request request) {
        Store.Account account = store.account(auth.requireSession(request).accountId);
        Store.User user = store.user(request.query("email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("is_existing_in_crm", user != null && !account.members.containsKey(user.id));
        answer.addProperty("is_already_added", user != null && account.members.containsKey(user.id));
        answer.addProperty("primary_text", user != null ? user.login : null);
        answer.addProperty("secondary_text", user != null ? user.name : null);
        return answer;
    }

    /** The body is the list of users to add (Router hands a JSON list over as "items"). */
    private Object add(Request request) {
        Store.Account account = store.account(auth.requireSession(request).accountId);
        JsonArray added = new JsonArray();
        for (JsonElement item : request.body.getAsJsonArray("items")) {
            JsonObject body = item.getAsJsonObject();
            String email = string(body, "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiError.invalidParam("email", "not a valid e-mail");
            }
            Store.User user = store.user(email);
            if (user != null && account.members.containsKey(user.id)) {
                throw ApiError.invalidParam("email", "already added");
            }
            if (!Store.PAID.equals(account.plan) && store.membersOf(account).size() >= 1) {
                throw ApiError.problem(403, "Forbidden", "The plan's user limit is reached");
            }
            if (user == null) {
                user = store.addUser(email, string(body, "password"), string(body, "name"));
            }
            account.members.put(user.id, false);
            keepRights(account, user, body);
            added.add(toJson(account, user));
        }
        return embedded(added);
    }

    private Object change(Request request) {
        Store.Account account = store.account(auth.requireSession(request).accountId);
        Store.User user = member(account, request.pathParams.get("id"));
        if (request.field("name") != null) {
            user.name = request.field("name");
        }
        keepRights(account, user, request.body);
        return toJson(account, user);
    }

    private Object delete(Request request) {
        Store.Session session = auth.requireSession(request);
        Store.Account account = store.account(session.accountId);
        Store.User user = member(account, request.pathParams.get("id"));
        member(account, request.query("responsible_user_id"));
        if (user.id.equals(session.key.userId)) {
            throw ApiError.invalidParam("id", "the signed-in user can't be deleted");
        }
        account.members.remove(user.id);
        rights.getOrDefault(account.id, new HashMap<>()).remove(user.id);
        return new JsonObject();
    }

    private Store.User member(Store.Account account, String id) {
        Store.User user = id == null ? null : store.userById(id);
        if (user == null || !account.members.containsKey(user.id)) {
            throw ApiError.problem(404, "Not found", "No user " + id);
        }
        return user;
    }

    private void keepRights(Store.Account account, Store.User user, JsonObject body) {
        if (body.has("rights") && body.get("rights").isJsonObject()) {
            rights.computeIfAbsent(account.id, key -> new HashMap<>()).put(user.id, body.getAsJsonObject("rights").deepCopy());
        }
    }

    private JsonObject toJson(Store.Account account, Store.User user) {
        JsonObject userRights = rights.getOrDefault(account.id, Map.of()).get(user.id);
        userRights = userRights != null ? userRights.deepCopy() : new JsonObject();
        userRights.addProperty("is_admin", account.members.get(user.id));
        userRights.addProperty("is_active", user.active);
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("email", user.login);
        json.add("rights", userRights);
        return json;
    }

    private static JsonObject embedded(JsonArray users) {
        JsonObject embedded = new JsonObject();
        embedded.add("users", users);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", embedded);
        return answer;
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
