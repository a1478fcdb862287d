// Stand-in for the CRM backend (for tests and the start command): the stand-in server's current
// account endpoint (app.account.AccountApi), in app.entity.AccountEntity's field names, and the account's deletion
// request (app.deletionrequest.Router).
package crmserver;

import com.google.gson.JsonObject;

/**
 * The account of the request's session with its members and what its plan gives: on the free plan
 * the paid features (reactions, voice messages, sales bots, customers) are off and one user is the
 * limit; the paid plan lifts them.
 */
final class AccountHandler {
    private final Store store;
    private final AuthHandler auth;
    private final LeadsHandler leads;
    private final TasksHandler tasks;
    private static final long DELETION_DAYS = 30;

    AccountHandler(Store store, AuthHandler auth, LeadsHandler leads, TasksHandler tasks) {
        this.store = store;
        this.auth = auth;
        this.leads = leads;
        this.tasks = tasks;
    }

    void routes(Router router) {
        router.add("GET", "/private/api/v2/json/accounts/current", this::current)
                .add("GET", "/api/v4/account/deletion", this::deletion)
                .add("POST", "/api/v4/account/deletion", this::requestDeletion);
    }

    /** The account's deletion request: when it was made (seconds) and the days left; zeros when none. */
    private Object deletion(Request request) {
        Store.Account account = store.account(auth.requireSession(request).accountId);
        JsonObject answer = new JsonObject();
        long daysLeft = account.deletionRequestTime == 0 ? 0
                : DELETION_DAYS - (System.currentTimeMillis() / 1000 - account.deletionRequestTime) / 86400;
        answer.addProperty("request_time", account.deletionRequestTime);
        answer.addProperty("days_left", Math.max(daysLeft, 0));
        return answer;
    }

    private Object requestDeletion(Request request) {
        Store.Account account = store.account(auth.requireSession(request).accountId);
        if (account.deletionRequestTime == 0) {
            account.deletionRequestTime = System.currentTimeMillis() / 1000;
        }
        return deletion(request);
    }

    private Object current(Request request) {
        Store.Session session = auth.requireSession(request);
        Store.Account account = store.account(session.accountId);
        boolean paid = Store.PAID.equals(account.plan);

        JsonObject users = new JsonObject();
        // The account's roles (AccountRolesWithUsers): the stand-in account defines none.
        JsonObject roles = new JsonObject();
        roles.add("roles", new com.google.gson.JsonArray());
        for (Store.User user : store.membersOf(account)) {
            JsonObject member = new JsonObject();
            member.addProperty("id", user.id);
            member.addProperty("name", user.name);
            member.addProperty("email", user.login);
            member.addProperty("login", user.login);
            member.addProperty("group_id", "0");
            member.addProperty("is_admin", account.members.get(user.id));
            member.addProperty("is_free", false);
            member.addProperty("is_active", user.active);
            if (account.rights.containsKey(user.id)) {
                member.add("rights", account.rights.get(user.id));
            }
            users.add(user.id, member);
        }

        JsonObject features = new JsonObject();
        features.addProperty("is_free_plan", !paid);
        features.addProperty("users", true);
        features.addProperty("reactions", paid);
        features.addProperty("voice_messages", paid);

        JsonObject limits = new JsonObject();
        limits.addProperty("users_count", paid ? -1 : 1);

        JsonObject amojoRights = new JsonObject();
        amojoRights.addProperty("direct_chat", true);
        amojoRights.addProperty("group_chat", true);

        JsonObject entity = new JsonObject();
        entity.addProperty("id", account.id);
        entity.addProperty("name", account.name);
        entity.addProperty("currency", "USD");
        entity.addProperty("current_user_id", session.key.userId);
        entity.addProperty("version", 2);
        entity.addProperty("feature_version", 2);
        entity.add("users", users);
        entity.add("roles", roles);
        entity.add("pipelines", leads.pipelines(account.id));
        entity.add("task_types", tasks.data(account.id).taskTypes);
        entity.add("bots", new JsonObject());
        entity.add("features", features);
        entity.add("limits", limits);
        entity.addProperty("amo_enabled", false);
        entity.add("amojo_rights", amojoRights);
        entity.addProperty("helpbot_enabled", false);
        entity.addProperty("salesbots_available", paid);
        entity.addProperty("salesbots_manageable", paid);
        entity.addProperty("loss_reasons_enabled", true);
        entity.add("required", leads.required(account.id));
        entity.addProperty("customers_enabled", paid);
        return entity;
    }
}
