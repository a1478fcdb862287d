// Stand-in for the CRM backend (for tests and the start command): the stand-in server's tasks
// endpoints (com.zalravo.prototype.data.repository.tasks.TasksApi): the tasks list narrowed by the
// tasks pipeline's period, the filter's fields, a due range, a search and the entity a task is put on,
// and creating and changing tasks, per account, in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A task is kept as the JSON the app sends (id, text, task_type, complete_till in seconds,
 * duration, responsible_user_id, entity_id, entity_type, entity_name, is_completed, result). The
 * periods of "filter[period]" are counted from now and from the start of today in the server's zone:
 * OVERDUE (open, due before now), TODAY (open, due from now to the end of today), FUTURE (open, due
 * later), IN_TWO_DAYS, NEXT_WEEK, NEXT_MONTH (open, due within 2, 7 or 30 days after today), and
 * COMPLETED.
 */
final class TasksHandler {

    /** One account's tasks by id, and the next id. */
    static final class Data {
        final Map<String, JsonObject> tasks = new LinkedHashMap<>();
        int nextId = 1;
        /** The account's task types by id: those a new account starts with. */
        final JsonObject taskTypes = new JsonObject();

        Data() {
            String[][] defaults = {{"1", "Call", "call"}, {"2", "Meeting", "meeting"}, {"3", "Letter", "letter"}};
            for (String[] type : defaults) {
                JsonObject taskType = new JsonObject();
                taskType.addProperty("id", type[0]);
                taskType.addProperty("name", type[1]);
                taskType.addProperty("code", type[2]);
                taskTypes.add(type[0], taskType);
            }
        }

        /** A bulk action's open task for one entity, from the action's params (text, due, type, responsible). */
        void addOpenTask(JsonObject params, String entityId, int entityType, String entityName) {
            JsonObject task = new JsonObject();
            String id = String.valueOf(nextId++);
            task.addProperty("id", id);
            task.add("text", params.get("text"));
            if (params.has("task_type_id") && taskTypes.has(params.get("task_type_id").getAsString())) {
                task.add("task_type", taskTypes.get(params.get("task_type_id").getAsString()).deepCopy());
            }
            task.add("complete_till", params.get("complete_till"));
            if (params.has("responsible_user_id")) {
                task.add("responsible_user_id", params.get("responsible_user_id"));
            }
            task.addProperty("entity_id", entityId);
            task.addProperty("entity_type", entityType);
            task.addProperty("entity_name", entityName);
            task.addProperty("is_completed", false);
            tasks.put(id, task);
        }
    }

    private final AuthHandler auth;
    private final Map<String, Data> byAccount = new HashMap<>();

    TasksHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/api/v4/tasks", this::list)
                .add("GET", "/api/v4/tasks/{id}", this::get)
                .add("POST", "/api/v4/tasks", this::create)
                .add("PATCH", "/api/v4/tasks", this::update);
    }

    /** The account's data, made on first use. */
    Data data(String accountId) {
        return byAccount.computeIfAbsent(accountId, id -> new Data());
    }

    /** The due time (seconds) of the entity's earliest open task, 0 when it has none. */
    long closestOpenTask(String accountId, String entityId, int entityType) {
        long closest = 0;
        for (JsonObject task : data(accountId).tasks.values()) {
            boolean open = !task.has("is_completed") || !task.get("is_completed").getAsBoolean();
            if (open && task.has("entity_id") && entityId.equals(task.get("entity_id").getAsString())
                    && task.has("entity_type") && String.valueOf(entityType).equals(task.get("entity_type").getAsString())
                    && (closest == 0 || till(task) < closest)) {
                closest = till(task);
            }
        }
        return closest;
    }

    private Object list(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        List<JsonObject> selected = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject task : data.tasks.values()) {
            if (matches(task, request, now)) {
                selected.add(task);
            }
        }
        selected.sort(Comparator.comparingLong(task -> till(task)));
        int offset = intQuery(request, "offset", 0);
        int limit = intQuery(request, "limit", 250);
        JsonArray tasks = new JsonArray();
        for (int i = offset; i < selected.size() && i < offset + limit; i++) {
            tasks.add(selected.get(i));
        }
        return embedded(tasks);
    }

    private Object get(Request request) {
        JsonObject task = data(auth.requireSession(request).accountId).tasks.get(request.pathParams.get("id"));
        if (task == null) {
            throw ApiError.problem(404, "Not found", "No task " + request.pathParams.get("id"));
        }
        return task;
    }

    private Object create(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        JsonArray saved = new JsonArray();
        for (JsonElement item : items(request)) {
            JsonObject task = item.getAsJsonObject().deepCopy();
            if (!task.has("text") && !task.has("task_type")) {
                throw ApiError.invalidParam("text", "required");
            }
            String id = String.valueOf(data.nextId++);
            task.addProperty("id", id);
            if (!task.has("is_completed")) {
                task.addProperty("is_completed", false);
            }
            data.tasks.put(id, task);
            saved.add(task);
        }
        return embedded(saved);
    }

    private Object update(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        JsonArray saved = new JsonArray();
        for (JsonElement item : items(request)) {
            JsonObject changes = item.getAsJsonObject();
            String id = changes.has("id") ? changes.get("id").getAsString() : null;
            JsonObject task = id == null ? null : data.tasks.get(id);
            if (task == null) {
                throw ApiError.problem(404, "Not found", "No task " + id);
            }
            for (Map.Entry<String, JsonElement> field : changes.entrySet()) {
                task.add(field.getKey(), field.getValue().deepCopy());
            }
            saved.add(task);
        }
        return embedded(saved);
    }

    private static boolean matches(JsonObject task, Request request, long now) {
        boolean completed = task.has("is_completed") && task.get("is_completed").getAsBoolean();
        long till = till(task);
        String period = request.query("filter[period]");
        if (period != null) {
            ZoneId zone = ZoneId.systemDefault();
            long endOfToday = LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toEpochSecond();
            long day = 24 * 3600;
            boolean open;
            switch (period) {
                case "COMPLETED": open = completed; break;
                case "OVERDUE": open = !completed && till < now; break;
                case "TODAY": open = !completed && till >= now && till < endOfToday; break;
                case "FUTURE": open = !completed && till >= endOfToday; break;
                case "IN_TWO_DAYS": open = !completed && till >= endOfToday && till < endOfToday + 2 * day; break;
                case "NEXT_WEEK": open = !completed && till >= endOfToday && till < endOfToday + 7 * day; break;
                case "NEXT_MONTH": open = !completed && till >= endOfToday && till < endOfToday + 30 * day; break;
                default: throw ApiError.invalidParam("filter[period]", "unknown period");
            }
            if (!open) {
                return false;
            }
        }
        String statuses = request.query("filter[status]");
        if (statuses != null && !Arrays.asList(statuses.split(",")).contains(completed ? "compl" : "uncompl")) {
            return false;
        }
        if (!oneOf(listed(request, "filter[main_user]"), string(task, "responsible_user_id"))) {
            return false;
        }
        if (!oneOf(request.query("filter[entity_id]"), string(task, "entity_id")) || !oneOf(request.query("filter[entity_type]"), string(task, "entity_type"))) {
            return false;
        }
        JsonElement type = task.get("task_type");
        String typeId = type != null && type.isJsonObject() ? string(type.getAsJsonObject(), "id") : null;
        if (!oneOf(request.query("filter[task_type]"), typeId)) {
            return false;
        }
        String from = request.query("filter[complete_till][from]");
        String to = request.query("filter[complete_till][to]");
        if (from != null && till < Long.parseLong(from) || to != null && till > Long.parseLong(to)) {
            return false;
        }
        String query = request.query("query");
        String text = string(task, "text");
        return query == null || text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    /** A filter's values sent as one list ("filter[main_user]=1,2") or indexed ("filter[main_user][0]=1"); null when none. */
    private static String listed(Request request, String name) {
        java.util.StringJoiner values = new java.util.StringJoiner(",");
        request.query.forEach((key, value) -> { if (key.equals(name) || key.startsWith(name + "[")) values.add(value); });
        return values.length() == 0 ? null : values.toString();
    }

    private static boolean oneOf(String chosen, String value) {
        return chosen == null || value != null && Arrays.asList(chosen.split(",")).contains(value);
    }

    private static long till(JsonObject task) {
        JsonElement till = task.get("complete_till");
        return till == null || till.isJsonNull() ? 0L : till.getAsLong();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray items(Request request) {
        JsonElement items = request.body.get("items");
        if (items == null || !items.isJsonArray()) {
            throw ApiError.problem(400, "Bad request", "A list of tasks is expected");
        }
        return items.getAsJsonArray();
    }

    private static int intQuery(Request request, String name, int fallback) {
        String value = request.query(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static JsonObject embedded(JsonArray tasks) {
        JsonObject inner = new JsonObject();
        inner.add("tasks", tasks);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", inner);
        return answer;
    }
}
