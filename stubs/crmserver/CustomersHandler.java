// Stand-in for the CRM backend (for tests and the start command): the stand-in server's customers
// endpoints (caltarex.network.CustomersApi and CustomersPeriodsApi): the customers list, their transactions, segments,
// periods (statuses) and the actions on many customers, per account, in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Customers are a paid feature: on the free plan every customers endpoint answers 402. A customer
 * belongs to segments and has a responsible user, tags, tasks and custom field values; the actions change them or delete
 * the customers, either the given ids or all the filter selects but the excluded ids.
 */
final class CustomersHandler {

    static final class Customer {
        final String id;
        final String name;
        final Set<Integer> segments = new LinkedHashSet<>();
        final Set<String> tags = new LinkedHashSet<>();
        String responsibleUserId;
        int tasks;
        /** The customer's period, and the date (seconds) and price of its next purchase. */
        String statusId;
        long nextDate;
        long nextPrice;
        /** The values of each custom field set on the customer, by field id. */
        final Map<String, JsonElement> customFields = new LinkedHashMap<>();
        /** The customer's purchases, by id, in the order made. */
        final Map<String, Transaction> transactions = new LinkedHashMap<>();

        Customer(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One purchase of a customer: its price, comment and date (seconds). */
    static final class Transaction {
        final String id;
        final long price;
        final String comment;
        final long date;

        Transaction(String id, long price, String comment, long date) {
            this.id = id;
            this.price = price;
            this.comment = comment;
            this.date = date;
        }
    }

    static final class Segment {
        final int id;
        final String name;
        final String color;

        Segment(int id, String name, String color) {
            this.id = id;
            this.name = name;
            this.color = color;
        }
    }

    static final class Period {
        final String id;
        final String name;
        final String color;
        final String type;
        final int length;

        Period(String id, String name, String color, String type, int length) {
            this.id = id;
            this.name = name;
            this.color = color;
            this.type = type;
            this.length = length;
        }
    }

    /** One account's customers data. */
    static final class Data {
        final Map<String, Customer> customers = new LinkedHashMap<>();
        final Map<Integer, Segment> segments = new LinkedHashMap<>();
        final List<Period> periods = new ArrayList<>();
        int nextCustomerId = 1;
        int nextSegmentId = 1;
        int nextTransactionId = 1;
    }

    private final Store store;
    private final AuthHandler auth;
    private final Map<String, Data> byAccount = new HashMap<>();
    /** Where the tasks a multi-action adds to customers are kept. */
    TasksHandler tasks;

    CustomersHandler(Store store, AuthHandler auth) {
        this.store = store;
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/private/api/v2/json/customers/list", this::list)
                .add("GET", "/private/api/v2/json/transactions/list", this::transactions)
                .add("PATCH", "/api/v4/customers", this::update)
                .add("POST", "/api/v4/customers/{id}/transactions", this::addTransaction)
                .add("GET", "/api/v4/customers/segments", this::segments)
                .add("GET", "/api/v4/customers/statuses", this::statuses)
                .add("POST", "/api/v4/customers/multiactions", this::multiaction)
                .add("GET", "/api/v4/legal_entities/suggestions", this::legalEntities);
    }

    /**
     * Stands in for the registry the legal entity fields search: the legal entities saved in the
     * account's customers' custom fields whose part named by "field" holds the query (case
     * ignored), each once.
     */
    private Object legalEntities(Request request) {
        Store.Session session = auth.requireSession(request);
        String field = request.query("field");
        String query = request.query("query");
        String key = field == null || field.isEmpty() ? "name" : field;
        String term = query == null ? "" : query.toLowerCase(Locale.ROOT);
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Customer customer : data(session.accountId).customers.values()) {
            for (JsonElement values : customer.customFields.values()) {
                if (!values.isJsonArray()) {
                    continue;
                }
                for (JsonElement value : values.getAsJsonArray()) {
                    JsonObject parts = value.isJsonObject() && value.getAsJsonObject().has("values")
                            && value.getAsJsonObject().get("values").isJsonObject()
                            ? value.getAsJsonObject().getAsJsonObject("values") : null;
                    JsonElement part = parts == null ? null : parts.get(key);
                    if (part != null && part.isJsonPrimitive()
                            && part.getAsString().toLowerCase(Locale.ROOT).contains(term)) {
                        found.putIfAbsent(parts.toString(), parts);
                    }
                }
            }
        }
        JsonArray answer = new JsonArray();
        found.values().forEach(answer::add);
        return answer;
    }

    /** The account's data, made on first use. */
    Data data(String accountId) {
        return byAccount.computeIfAbsent(accountId, id -> new Data());
    }

    private Data requirePaid(Request request) {
        Store.Session session = auth.requireSession(request);
        Store.Account account = store.account(session.accountId);
        if (!Store.PAID.equals(account.plan)) {
            throw ApiError.problem(402, "Payment Required", "Customers are not available on the free plan");
        }
        return data(account.id);
    }

    private Object list(Request request) {
        Data data = requirePaid(request);
        Map<String, String> filter = new HashMap<>();
        putIfSet(filter, "filter[segments]", request.query("filter[segments]"));
        putIfSet(filter, "term", request.query("term"));
        putIfSet(filter, "id", request.query("id"));
        List<Customer> selected = select(data, filter);
        int offset = intQuery(request, "limit_offset", 0);
        int limit = intQuery(request, "limit_rows", 500);
        JsonArray customers = new JsonArray();
        for (int i = offset; i < selected.size() && i < offset + limit; i++) {
            Customer customer = selected.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", customer.id);
            item.addProperty("name", customer.name);
            item.addProperty("status_id", customer.statusId);
            item.addProperty("next_date", customer.nextDate);
            item.addProperty("next_price", customer.nextPrice);
            JsonArray customFields = new JsonArray();
            for (Map.Entry<String, JsonElement> field : customer.customFields.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty("id", field.getKey());
                value.add("values", field.getValue());
                customFields.add(value);
            }
            item.add("custom_fields", customFields);
            customers.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("customers", customers);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    /** A page of the transactions, keyed by id, of the customer named by customer_id (of all customers without it). */
    private Object transactions(Request request) {
        Data data = requirePaid(request);
        String customerId = request.query("customer_id");
        List<Transaction> selected = new ArrayList<>();
        Map<Transaction, String> owners = new HashMap<>();
        for (Customer customer : data.customers.values()) {
            if (customerId == null || customerId.equals(customer.id)) {
                for (Transaction transaction : customer.transactions.values()) {
                    selected.add(transaction);
                    owners.put(transaction, customer.id);
                }
            }
        }
        int offset = intQuery(request, "limit_offset", 0);
        int limit = intQuery(request, "limit_rows", 500);
        JsonObject transactions = new JsonObject();
        for (int i = offset; i < selected.size() && i < offset + limit; i++) {
            Transaction transaction = selected.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", transaction.id);
            item.addProperty("customer_id", owners.get(transaction));
            item.addProperty("price", transaction.price);
            item.addProperty("comment", transaction.comment);
            item.addProperty("date", transaction.date);
            transactions.add(transaction.id, item);
        }
        JsonObject answer = new JsonObject();
        answer.add("response", transactions);
        return answer;
    }

    /** Changes the listed customers' status or next purchase date (what a change leaves out stays). */
    private Object update(Request request) {
        Data data = requirePaid(request);
        JsonArray updated = new JsonArray();
        for (JsonElement element : request.body.getAsJsonArray("items")) {
            JsonObject change = element.getAsJsonObject();
            Customer customer = data.customers.get(change.get("id").getAsString());
            if (customer == null) {
                throw ApiError.problem(404, "Not found", "customer " + change.get("id").getAsString());
            }
            if (change.has("status_id")) {
                customer.statusId = change.get("status_id").getAsString();
            }
            if (change.has("next_date")) {
                customer.nextDate = change.get("next_date").getAsLong();
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", customer.id);
            updated.add(item);
        }
        return embedded("customers", updated);
    }

    /** A purchase of the customer at the price, dated now; the customer's next purchase date as sent, its next price the purchase's. */
    private Object addTransaction(Request request) {
        Data data = requirePaid(request);
        Customer customer = data.customers.get(request.pathParams.get("id"));
        if (customer == null) {
            throw ApiError.problem(404, "Not found", "customer " + request.pathParams.get("id"));
        }
        Transaction transaction = new Transaction(String.valueOf(data.nextTransactionId++),
                Long.parseLong(request.required("price")), request.field("comment"), System.currentTimeMillis() / 1000);
        customer.transactions.put(transaction.id, transaction);
        customer.nextPrice = transaction.price;
        if (request.field("next_date") != null) {
            customer.nextDate = Long.parseLong(request.field("next_date"));
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", transaction.id);
        JsonArray added = new JsonArray();
        added.add(item);
        return embedded("transactions", added);
    }

    private Object segments(Request request) {
        Data data = requirePaid(request);
        JsonArray segments = new JsonArray();
        for (Segment segment : data.segments.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", segment.id);
            item.addProperty("name", segment.name);
            item.addProperty("color", segment.color);
            segments.add(item);
        }
        return embedded("segments", segments);
    }

    private Object statuses(Request request) {
        Data data = requirePaid(request);
        JsonArray statuses = new JsonArray();
        for (Period period : data.periods) {
            JsonObject item = new JsonObject();
            item.addProperty("id", period.id);
            item.addProperty("name", period.name);
            item.addProperty("color", period.color);
            item.addProperty("type", period.type);
            item.addProperty("length", period.length);
            item.addProperty("pipeline_type", 0);
            statuses.add(item);
        }
        return embedded("statuses", statuses);
    }

    private Object multiaction(Request request) {
        Data data = requirePaid(request);
        String action = request.required("action");
        JsonObject params = request.body.has("params") && request.body.get("params").isJsonObject()
                ? request.body.getAsJsonObject("params") : new JsonObject();
        List<Customer> targets = new ArrayList<>();
        boolean all = request.body.has("all") && request.body.get("all").getAsBoolean();
        if (all) {
            Map<String, String> filter = new HashMap<>();
            if (request.body.has("filter") && request.body.get("filter").isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : request.body.getAsJsonObject("filter").entrySet()) {
                    filter.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            Set<String> excluded = strings(request.body, "excluded_ids");
            for (Customer customer : select(data, filter)) {
                if (!excluded.contains(customer.id)) {
                    targets.add(customer);
                }
            }
        } else {
            for (String id : strings(request.body, "ids")) {
                Customer customer = data.customers.get(id);
                if (customer != null) {
                    targets.add(customer);
                }
            }
        }
        switch (action) {
            case "delete":
                for (Customer customer : targets) {
                    data.customers.remove(customer.id);
                }
                break;
            case "responsible":
                if (!params.has("responsible_user_id")) {
                    throw ApiError.invalidParam("params.responsible_user_id", "This value should not be blank.");
                }
                for (Customer customer : targets) {
                    customer.responsibleUserId = params.get("responsible_user_id").getAsString();
                }
                break;
            case "tags":
                JsonArray tags = params.has("tags") && params.get("tags").isJsonArray() ? params.getAsJsonArray("tags") : new JsonArray();
                for (Customer customer : targets) {
                    for (JsonElement tag : tags) {
                        JsonElement name = tag.isJsonObject() ? tag.getAsJsonObject().get("name") : tag;
                        if (name != null && !name.isJsonNull()) {
                            customer.tags.add(name.getAsString());
                        }
                    }
                }
                break;
            case "custom_fields":
                JsonArray fields = params.has("custom_fields") && params.get("custom_fields").isJsonArray() ? params.getAsJsonArray("custom_fields") : new JsonArray();
                for (JsonElement field : fields) {
                    if (!field.isJsonObject() || !field.getAsJsonObject().has("id")) {
                        throw ApiError.invalidParam("params.custom_fields", "Each field needs an id.");
                    }
                }
                for (Customer customer : targets) {
                    for (JsonElement field : fields) {
                        JsonObject value = field.getAsJsonObject();
                        customer.customFields.put(value.get("id").getAsString(), value.has("values") ? value.get("values") : new JsonArray());
                    }
                }
                break;
            case "task":
                // One open task per customer, of the account's task type with that id.
                TasksHandler.Data taskData = tasks.data(auth.requireSession(request).accountId);
                for (Customer customer : targets) {
                    customer.tasks++;
                    taskData.addOpenTask(params, customer.id, 12, customer.name);
                }
                break;
            default:
                throw ApiError.invalidParam("action", "Unknown action " + action);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("action", action);
        answer.addProperty("count", targets.size());
        return answer;
    }

    /** The customers in the filter's segment whose name holds the term (case ignored), in order. */
    private static List<Customer> select(Data data, Map<String, String> filter) {
        String segment = filter.get("filter[segments]");
        String term = filter.get("term");
        String id = filter.get("id");
        List<Customer> result = new ArrayList<>();
        for (Customer customer : data.customers.values()) {
            if (id != null && !id.equals(customer.id)) {
                continue;
            }
            if (segment != null && !segment.isEmpty() && !customer.segments.contains(Integer.parseInt(segment))) {
                continue;
            }
            if (term != null && !term.isEmpty()
                    && !customer.name.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
                continue;
            }
            result.add(customer);
        }
        return result;
    }

    private static JsonObject embedded(String name, JsonArray items) {
        JsonObject inner = new JsonObject();
        inner.add(name, items);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", inner);
        return answer;
    }

    private static Set<String> strings(JsonObject body, String name) {
        Set<String> result = new LinkedHashSet<>();
        if (body.has(name) && body.get(name).isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray(name)) {
                result.add(element.getAsString());
            }
        }
        return result;
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }

    private static int intQuery(Request request, String name, int fallback) {
        String value = request.query(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.invalidParam(name, "This value should be a whole number.");
        }
    }
}
