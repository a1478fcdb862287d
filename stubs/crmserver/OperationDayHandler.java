// Stand-in for the CRM backend (for tests and the start command): the operation day and its report
// (app.operationday.OperationDayApi) and the search by name that adds entities to it
// (app.search.SearchApi), per account, in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each account's day opened last, its report entries (an entity, its name and the seconds spent
 * on it) and the days closed (date to end time). The report's summary starts at the day's date and sums its entries.
 * An account that keeps working days gets its user's day state with the day opened last.
 */
final class OperationDayHandler {
    private final AuthHandler auth;
    private final LeadsHandler leads;
    private final ContactsHandler contacts;
    private final CustomersHandler customers;
    private final Map<String, Map<String, JsonObject>> entries = new HashMap<>();
    private final Map<String, Map<Long, Long>> closedDays = new HashMap<>();
    final Map<String, Long> openedDays = new HashMap<>();
    final java.util.Set<String> workingDays = new java.util.HashSet<>();
    private int nextId = 1;

    OperationDayHandler(AuthHandler auth, LeadsHandler leads, ContactsHandler contacts, CustomersHandler customers) {
        this.auth = auth;
        this.leads = leads;
        this.contacts = contacts;
        this.customers = customers;
    }

    void routes(Router router) {
        router.add("POST", "/api/v4/operation_day/open", this::open)
                .add("GET", "/api/v4/operation_day/last", this::last)
                .add("GET", "/api/v4/operation_day/report", this::report)
                .add("GET", "/api/v4/operation_day/report/items/{id}", this::detail)
                .add("PATCH", "/api/v4/operation_day/report/items/{id}", this::change)
                .add("POST", "/api/v4/operation_day/report/items", this::add)
                .add("DELETE", "/api/v4/operation_day/report/items", this::delete)
                .add("POST", "/api/v4/operation_day/close", this::close)
                .add("GET", "/api/v4/search", this::search);
    }

    /** The end time of the account's day closed at this date, or null. */
    Long closedDay(String accountId, long date) {
        return closedDays.getOrDefault(accountId, Map.of()).get(date);
    }

    private Map<String, JsonObject> entries(Request request) {
        return entries.computeIfAbsent(auth.requireSession(request).accountId, id -> new LinkedHashMap<>());
    }

    private JsonObject entry(Request request) {
        JsonObject entry = entries(request).get(request.pathParams.get("id"));
        if (entry == null) {
            throw ApiError.code(404, 404, "No such report entry");
        }
        return entry;
    }

    private Object report(Request request) {
        long from = Long.parseLong(request.query("date_from"));
        long sum = 0;
        JsonArray items = new JsonArray();
        for (JsonObject entry : entries(request).values()) {
            sum += entry.get("duration").getAsLong();
            items.add(entry);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("start_time", from);
        Long end = closedDay(auth.requireSession(request).accountId, from);
        summary.addProperty("end_time", end != null ? end : -1);
        summary.addProperty("sum_time", sum);
        JsonObject answer = new JsonObject();
        answer.add("summary", summary);
        answer.add("items", items);
        return answer;
    }

    private Object detail(Request request) {
        JsonObject entry = entry(request);
        JsonArray periods = new JsonArray();
        if (entry.get("duration").getAsLong() > 0) {
            JsonObject period = new JsonObject();
            period.addProperty("start", entry.get("changed").getAsLong() - entry.get("duration").getAsLong());
            period.addProperty("end", entry.get("changed").getAsLong());
            periods.add(period);
        }
        JsonObject answer = new JsonObject();
        answer.add("periods", periods);
        return answer;
    }

    private Object change(Request request) {
        JsonObject entry = entry(request);
        long duration = request.body.get("duration").getAsLong();
        entry.addProperty("duration", duration);
        entry.addProperty("changed", System.currentTimeMillis() / 1000);
        entry.getAsJsonObject("timer").addProperty("spentTime",
                String.format(Locale.US, "%02d:%02d", duration / 3600, duration / 60 % 60));
        return entry;
    }

    private Object add(Request request) {
        String accountId = auth.requireSession(request).accountId;
        String type = request.body.get("entity_type").getAsString();
        String entityId = request.body.get("entity_id").getAsString();
        String name = null;
        for (JsonObject found : found(accountId, "")) {
            if (found.get("id").getAsString().equals(entityId) && typeName(found).equals(type)) {
                name = found.get("name").getAsString();
            }
        }
        if (name == null) {
            throw ApiError.invalidParam("entity_id", "No such entity");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(nextId++));
        entry.addProperty("entity_id", entityId);
        entry.addProperty("entity_type", type);
        entry.addProperty("name", name);
        entry.addProperty("duration", 0);
        entry.addProperty("changed", System.currentTimeMillis() / 1000);
        JsonObject timer = new JsonObject();
        timer.addProperty("spentTime", "00:00");
        timer.addProperty("count", 0);
        entry.add("timer", timer);
        entries(request).put(entry.get("id").getAsString(), entry);
        return entry;
    }

    private Object delete(Request request) {
        Map<String, JsonObject> all = entries(request);
        for (String id : request.query("ids").split(",")) {
            all.remove(id);
        }
        return new JsonObject();
    }

    private Object open(Request request) {
        openedDays.put(auth.requireSession(request).accountId, Long.parseLong(request.query("date")));
        return last(request);
    }

    /**
     * The day the account opened last (its date in seconds), 0 for none; where the account keeps
     * working days, the day's state: open or closed (none opened counts as closed) for less
     * (DOWN) or more (UP) than 24 hours, from its opening or its end.
     */
    private Object last(Request request) {
        String accountId = auth.requireSession(request).accountId;
        long date = openedDays.getOrDefault(accountId, 0L);
        JsonObject day = new JsonObject();
        day.addProperty("date", date);
        if (workingDays.contains(accountId)) {
            Long end = date == 0 ? Long.valueOf(0) : closedDay(accountId, date);
            long since = System.currentTimeMillis() / 1000 - (end != null ? end : date);
            day.addProperty("state", (end != null ? "CLOSED" : "OPEN") + (since < 24 * 3600 ? "_DOWN_24_H" : "_UP_24_H"));
        }
        return day;
    }

    private Object close(Request request) {
        closedDays.computeIfAbsent(auth.requireSession(request).accountId, id -> new HashMap<>())
                .put(Long.parseLong(request.query("date")), Long.parseLong(request.query("end_time")));
        return last(request);
    }

    private static String typeName(JsonObject found) {
        switch (found.get("type").getAsInt()) {
            case 1:
                return "contacts";
            case 2:
                return "leads";
            case 3:
                return "companies";
            default:
                return "customers";
        }
    }

    /** The account's leads, contacts, companies and customers whose name holds the query. */
    private List<JsonObject> found(String accountId, String query) {
        String lower = query.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        leads.data(accountId).leads.values().forEach(lead -> found.add(item(lead.id, lead.name, 2)));
        contacts.entities(accountId).values().forEach(entity ->
                found.add(item(entity.id, entity.name, "company".equals(entity.type) ? 3 : 1)));
        customers.data(accountId).customers.values().forEach(customer -> found.add(item(customer.id, customer.name, 12)));
        found.removeIf(item -> item.get("name").isJsonNull()
                || !item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(lower));
        return found;
    }

    private static JsonObject item(String id, String name, int type) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("type", type);
        return item;
    }

    private Object search(Request request) {
        JsonObject answer = new JsonObject();
        for (String group : new String[]{"leads", "contacts", "companies", "customers"}) {
            answer.add(group, new JsonArray());
        }
        for (JsonObject item : found(auth.requireSession(request).accountId, request.query("query"))) {
            answer.getAsJsonArray(typeName(item)).add(item);
        }
        return answer;
    }
}
