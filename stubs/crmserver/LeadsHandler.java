// Stand-in for the CRM backend (for tests and the start command): the stand-in server's leads
// endpoints (app.network.api.LeadsApi, with the lead form's save, a lead's card, the leads' delete and task
// multiactions and the loss reasons) and the account's lead pipelines, required budget and loss reasons, per account, in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An account has pipelines, each with its statuses in order, and leads, each in one pipeline and
 * status. The leads list gives the leads asked for by id, or a page of those whose name holds the
 * query and that match the pipeline and status filters; leads/set adds leads; a lead's linked leads
 * are the other leads that share one of its contacts.
 */
final class LeadsHandler {

    static final class Status {
        final String id;
        final String name;
        final String color;
        final int type;

        Status(String id, String name, String color, int type) {
            this.id = id;
            this.name = name;
            this.color = color;
            this.type = type;
        }
    }

    static final class Pipeline {
        final String id;
        final String name;
        final boolean main;
        final Map<String, Status> statuses = new LinkedHashMap<>();

        Pipeline(String id, String name, boolean main) {
            this.id = id;
            this.name = name;
            this.main = main;
        }
    }

    static final class Lead {
        final String id;
        String name;
        long price;
        String pipelineId;
        String statusId;
        String responsibleUserId;
        String lossReasonId;
        final long created = System.currentTimeMillis() / 1000;
        final List<String> contacts = new ArrayList<>();

        Lead(String id) {
            this.id = id;
        }
    }

    /** One account's leads data. */
    static final class Data {
        final Map<String, Pipeline> pipelines = new LinkedHashMap<>();
        final Map<String, Lead> leads = new LinkedHashMap<>();
        int nextLeadId = 1;
        /** The pipeline and status from which a lead's budget is required; none when null. */
        String[] priceRequiredFrom;
        final JsonArray lossReasons = new JsonArray();
    }

    private final AuthHandler auth;
    private final Map<String, Data> byAccount = new HashMap<>();
    /** Where the tasks a multi-action adds to leads are kept. */
    TasksHandler tasks;

    LeadsHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/private/api/v2/json/leads/list", this::list)
                .add("POST", "/private/api/v2/json/leads/set", this::set)
                .add("POST", "/api/v2/leads/", this::save)
                .add("GET", "/api/v4/leads/{id}/linked_leads", this::linked)
                .add("POST", "/api/v4/leads/multiactions", this::multiaction)
                .add("GET", "/api/v4/leads/loss_reasons", this::lossReasons);
    }

    /** The account's data, made on first use. */
    Data data(String accountId) {
        return byAccount.computeIfAbsent(accountId, id -> new Data());
    }

    /** The account's pipelines as the current account answer gives them, keyed by id. */
    JsonObject pipelines(String accountId) {
        JsonObject pipelines = new JsonObject();
        int sort = 0;
        for (Pipeline pipeline : data(accountId).pipelines.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", pipeline.id);
            item.addProperty("name", pipeline.name);
            item.addProperty("sort", sort++);
            item.addProperty("is_main", pipeline.main);
            item.addProperty("is_archive", false);
            JsonObject statuses = new JsonObject();
            int statusSort = 0;
            for (Status status : pipeline.statuses.values()) {
                JsonObject value = new JsonObject();
                value.addProperty("id", status.id);
                value.addProperty("name", status.name);
                value.addProperty("hexColor", status.color);
                value.addProperty("pipeline_id", pipeline.id);
                value.addProperty("sort", statusSort++);
                value.addProperty("type", status.type);
                statuses.add(status.id, value);
            }
            item.add("statuses", statuses);
            pipelines.add(pipeline.id, item);
        }
        return pipelines;
    }

    /** The account's required fields as the current account answer gives them: the budget's rule. */
    JsonObject required(String accountId) {
        JsonObject base = new JsonObject();
        String[] from = data(accountId).priceRequiredFrom;
        if (from != null) {
            int sort = new ArrayList<>(data(accountId).pipelines.get(from[0]).statuses.keySet()).indexOf(from[1]);
            JsonObject status = new JsonObject();
            status.addProperty("id", from[1]);
            status.addProperty("sort", sort);
            JsonObject statuses = new JsonObject();
            statuses.add(from[0], status);
            JsonObject price = new JsonObject();
            price.addProperty("id", from[1]);
            price.addProperty("pipeline_id", from[0]);
            price.addProperty("sort", sort);
            price.add("statuses", statuses);
            JsonObject leadFields = new JsonObject();
            leadFields.add("price", price);
            base.add("2", leadFields);
        }
        JsonObject required = new JsonObject();
        required.add("base", base);
        return required;
    }

    private Object list(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        List<Lead> selected = new ArrayList<>();
        String ids = request.query("id");
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                Lead lead = data.leads.get(id.trim());
                if (lead != null) {
                    selected.add(lead);
                }
            }
        } else {
            String query = request.query("query");
            String pipelineId = request.query("pipeline_id");
            String statuses = request.query("filter[status]");
            for (Lead lead : data.leads.values()) {
                if (query != null && !lead.name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    continue;
                }
                if (pipelineId != null && !pipelineId.equals(lead.pipelineId)) {
                    continue;
                }
                if (statuses != null && !List.of(statuses.split(",")).contains(lead.statusId)) {
                    continue;
                }
                selected.add(lead);
            }
        }
        int offset = intQuery(request, "limit_offset", 0);
        int limit = intQuery(request, "limit_rows", 500);
        JsonArray leads = new JsonArray();
        for (int i = offset; i < selected.size() && i < offset + limit; i++) {
            leads.add(json(selected.get(i)));
        }
        JsonObject response = new JsonObject();
        response.add("leads", leads);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    /**
     * Adds each lead of request.leads.add (a name, price, pipeline and status) and moves each lead of
     * request.leads.update (by id) to its pipeline and status or responsible user; answers them.
     */
    private Object set(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        JsonObject body = request.body == null ? null : request.body.getAsJsonObject("request");
        JsonObject leads = body == null ? null : body.getAsJsonObject("leads");
        if (leads == null || !leads.has("add") && !leads.has("update")) {
            throw ApiError.problem(400, "Bad Request", "request.leads.add or request.leads.update is required");
        }
        JsonArray updated = new JsonArray();
        for (JsonElement element : leads.has("update") ? leads.getAsJsonArray("update") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            Lead lead = data.leads.get(string(item, "id", ""));
            if (lead == null) {
                throw ApiError.problem(404, "Not Found", "No lead " + string(item, "id", ""));
            }
            lead.pipelineId = string(item, "pipeline_id", lead.pipelineId);
            lead.statusId = string(item, "status_id", lead.statusId);
            lead.responsibleUserId = string(item, "responsible_user_id", lead.responsibleUserId);
            lead.lossReasonId = "143".equals(lead.statusId) ? string(item, "loss_reason_id", lead.lossReasonId) : null;
            updated.add(json(lead));
        }
        JsonArray added = new JsonArray();
        for (JsonElement element : leads.has("add") ? leads.getAsJsonArray("add") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            Lead lead = new Lead(String.valueOf(data.nextLeadId++));
            lead.name = string(item, "name", "");
            lead.price = item.has("price") && !item.get("price").isJsonNull() ? item.get("price").getAsLong() : 0;
            lead.pipelineId = string(item, "pipeline_id", null);
            lead.statusId = string(item, "status_id", null);
            data.leads.put(lead.id, lead);
            added.add(json(lead));
        }
        JsonObject addedLeads = new JsonObject();
        addedLeads.add("add", added);
        addedLeads.add("update", updated);
        JsonObject response = new JsonObject();
        response.add("leads", addedLeads);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    /**
     * A lead form's save (app.leadupdate.LeadUpdateRequest): without an id the lead is added, with
     * one its name, price, pipeline and status change; answers {"id": the lead's id}.
     */
    private Object save(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        JsonObject item = request.body == null ? null : request.body.getAsJsonObject();
        if (item == null) {
            throw ApiError.problem(400, "Bad Request", "a lead is required");
        }
        String id = string(item, "id", "");
        Lead lead = id.isEmpty() ? new Lead(String.valueOf(data.nextLeadId++)) : data.leads.get(id);
        if (lead == null) {
            throw ApiError.problem(404, "Not Found", "No lead " + id);
        }
        lead.name = string(item, "name", lead.name == null ? "" : lead.name);
        lead.price = item.has("price") && !item.get("price").isJsonNull() ? item.get("price").getAsLong() : lead.price;
        lead.pipelineId = string(item, "pipeline_id", lead.pipelineId);
        lead.statusId = string(item, "status_id", lead.statusId);
        data.leads.put(lead.id, lead);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", lead.id);
        return answer;
    }

    /** The account's loss reasons, under "_embedded". */
    private Object lossReasons(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        JsonObject reasons = new JsonObject();
        reasons.add("loss_reasons", data.lossReasons.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("_embedded", reasons);
        return answer;
    }

    /**
     * The leads' multiaction: "delete" removes the leads of request.ids, "task" adds one open task of
     * params.text and params.complete_till to each; answers the action and count.
     */
    private Object multiaction(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        String action = request.required("action");
        if (!"delete".equals(action) && !"task".equals(action)) {
            throw ApiError.invalidParam("action", "Unknown action " + action);
        }
        JsonObject params = request.body.has("params") && request.body.get("params").isJsonObject()
                ? request.body.getAsJsonObject("params") : new JsonObject();
        int count = 0;
        for (JsonElement id : request.body.has("ids") ? request.body.getAsJsonArray("ids") : new JsonArray()) {
            Lead lead = data.leads.get(id.getAsString());
            if (lead != null && "task".equals(action)) {
                tasks.data(auth.requireSession(request).accountId).addOpenTask(params, lead.id, 2, lead.name);
                count++;
            } else if (lead != null) {
                data.leads.remove(lead.id);
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("action", action);
        answer.addProperty("count", count);
        return answer;
    }

    /** The card of a lead (what ContactsHandler's card route answers for "leads"): its fields. */
    Object card(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        Lead lead = data.leads.get(request.pathParams.get("id"));
        if (lead == null) {
            throw ApiError.code(404, 404, "Not found");
        }
        JsonObject answer = new JsonObject();
        answer.add("response", json(lead));
        return answer;
    }

    private Object linked(Request request) {
        Data data = data(auth.requireSession(request).accountId);
        Lead lead = data.leads.get(request.pathParams.get("id"));
        if (lead == null) {
            throw ApiError.problem(404, "Not Found", "No lead " + request.pathParams.get("id"));
        }
        JsonArray leads = new JsonArray();
        for (Lead other : data.leads.values()) {
            if (other != lead && other.contacts.stream().anyMatch(lead.contacts::contains)) {
                leads.add(json(other));
            }
        }
        JsonObject kinds = new JsonObject();
        kinds.add("leads", leads);
        JsonObject response = new JsonObject();
        response.add("_embedded", kinds);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", response);
        return answer;
    }

    static JsonObject json(Lead lead) {
        JsonObject item = new JsonObject();
        item.addProperty("id", lead.id);
        item.addProperty("name", lead.name);
        item.addProperty("price", String.valueOf(lead.price));
        item.addProperty("pipeline_id", lead.pipelineId);
        item.addProperty("status_id", lead.statusId);
        item.addProperty("date_create", lead.created);
        return item;
    }

    private static String string(JsonObject item, String name, String fallback) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    private static int intQuery(Request request, String name, int fallback) {
        String value = request.query(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.problem(400, "Bad Request", name + " is no number");
        }
    }
}
