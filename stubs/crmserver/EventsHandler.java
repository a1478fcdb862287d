// Stand-in for the CRM backend (for tests and the start command): the stand-in server's event feed
// endpoints (app.superlog.SuperLogRestRepository): the event types, the pages of events, their
// messages and the number of events a filter selects, per account, in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Events are recorded by the server (addEvent, addChangeEvent; NotesHandler records each note added to an
 * entity), newest first; each one served names its lead, contact or company as the server keeps it. A page holds "limit" events (25 when not given) from "offset", with a next link while more remain. The filter parameters
 * filter[entity], filter[event_type] and filter[users] (indexed, e.g. "filter[entity][0]", or
 * comma-separated) keep the events whose entity type, type key or creator is among the values.
 */
final class EventsHandler {

    /** The event types the server knows: key, numeric type, notification code and name. */
    private static final String[][] TYPES = {
            {"lead_added", "1", "", "Lead added"},
            {"lead_status_changed", "14", "", "Status changed"},
            {"incoming_call", "17", "", "Incoming call"},
            {"custom_field_value_changed", "24", "custom_field_value_changed", "Field changed"},
            {"entity_responsible_changed", "25", "", "Responsible changed"},
            {"common_note_added", "27", "", "Note added"},
            {"outgoing_call", "30", "", "Outgoing call"},
            {"entity_tag_added", "63", "", "Tags added"},
            {"entity_tag_deleted", "64", "", "Tags removed"},
            {"sale_field_changed", "69", "", "Sale changed"},
            {"name_field_changed", "76", "", "Name changed"},
            {"incoming_chat_message", "89", "", "Incoming message"},
            {"outgoing_chat_message", "90", "", "Outgoing message"},
    };

    private final AuthHandler auth;
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private final Map<String, JsonObject> messages = new HashMap<>();
    private int nextId = 1;
    /** Where the leads, contacts and companies that events name are kept. */
    LeadsHandler leads;
    ContactsHandler contacts;

    EventsHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/api/v4/events", this::list);
        router.add("GET", "/api/v4/events/types", this::types);
        router.add("GET", "/api/v4/events/messages", this::messages);
        router.add("GET", "/api/v4/events/statistic", this::statistic);
    }

    /**
     * Records an event of the account: its type key (one of TYPES), the entity ("lead", "contact",
     * ... and its id), the creating user and, for message events, the message text; its id.
     */
    String addEvent(String accountId, String type, String entityType, String entityId, String createdBy, String messageText) {
        Integer typeId = null;
        for (String[] known : TYPES) {
            if (known[0].equals(type)) {
                typeId = Integer.valueOf(known[1]);
            }
        }
        if (typeId == null) {
            throw new IllegalArgumentException("Unknown event type: " + type);
        }
        String id = String.valueOf(nextId++);
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("type", type);
        event.addProperty("type_id", typeId);
        event.addProperty("created_by", createdBy);
        event.addProperty("created_at", System.currentTimeMillis() / 1000);
        JsonObject entity = new JsonObject();
        entity.addProperty("id", entityId);
        entity.addProperty("type", entityType);
        event.add("entity", entity);
        event.add("value_before", new JsonArray());
        event.add("value_after", new JsonArray());
        events.computeIfAbsent(accountId, key -> new ArrayList<>()).add(0, event);
        if (messageText != null) {
            JsonObject message = new JsonObject();
            message.addProperty("id", "m" + id);
            message.addProperty("event_id", id);
            message.addProperty("text", messageText);
            messages.put(id, message);
        }
        return id;
    }

    /**
     * Records the change of a lead's status (type "lead_status_changed", values "pipeline:status")
     * or budget (type "sale_field_changed", values the prices) from one value to another; its id.
     */
    String addChangeEvent(String accountId, String type, String leadId, String createdBy, String before, String after) {
        String id = addEvent(accountId, type, "lead", leadId, createdBy, null);
        events.get(accountId).get(0).getAsJsonArray("value_before").add(value(type, before));
        events.get(accountId).get(0).getAsJsonArray("value_after").add(value(type, after));
        return id;
    }

    /** A lead's status ("pipeline:status") or price as an event value. */
    private static JsonObject value(String type, String value) {
        JsonObject inner = new JsonObject();
        JsonObject result = new JsonObject();
        if ("lead_status_changed".equals(type)) {
            inner.addProperty("pipeline_id", value.split(":")[0]);
            inner.addProperty("id", value.split(":")[1]);
            result.add("lead_status", inner);
        } else {
            inner.addProperty("price", Long.parseLong(value));
            result.add("sale", inner);
        }
        return result;
    }

    /** The account's events, newest first. */
    List<JsonObject> list(String accountId) {
        return events.getOrDefault(accountId, List.of());
    }

    private Object types(Request request) {
        auth.requireSession(request);
        JsonObject types = new JsonObject();
        for (String[] type : TYPES) {
            JsonObject value = new JsonObject();
            value.addProperty("id", Integer.parseInt(type[1]));
            value.addProperty("code", type[2].isEmpty() ? null : type[2]);
            value.addProperty("name", type[3]);
            types.add(type[0], value);
        }
        return types;
    }

    private Object list(Request request) {
        Store.Session session = auth.requireSession(request);
        List<JsonObject> selected = select(session.accountId, request.query);
        int limit = number(request, "limit", 25);
        int offset = number(request, "offset", 0);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(selected.size(), offset + limit); i++) {
            JsonObject event = selected.get(i).deepCopy();
            event.getAsJsonObject("entity").addProperty("name", name(session.accountId, event.getAsJsonObject("entity")));
            page.add(event);
        }
        JsonObject links = new JsonObject();
        links.addProperty("self", link(request.query, offset));
        if (offset + limit < selected.size()) {
            links.addProperty("next", link(request.query, offset + limit));
        }
        JsonObject embedded = new JsonObject();
        embedded.add("events", page);
        JsonObject result = new JsonObject();
        result.add("_embedded", embedded);
        result.add("_links", links);
        return result;
    }

    /** The name the server keeps for the event's lead, contact or company; null for another entity or one it lacks. */
    private String name(String accountId, JsonObject entity) {
        String type = entity.get("type").getAsString();
        String id = entity.get("id").getAsString();
        if ("lead".equals(type)) {
            LeadsHandler.Lead lead = leads.data(accountId).leads.get(id);
            return lead == null ? null : lead.name;
        }
        ContactsHandler.Entity found = contacts.entities(accountId).get(id);
        return found == null || !found.type.equals(type) ? null : found.name;
    }

    private Object messages(Request request) {
        Store.Session session = auth.requireSession(request);
        String ids = request.query("event_id");
        if (ids == null) {
            throw ApiError.invalidParam("event_id", "required");
        }
        Set<String> own = new HashSet<>();
        for (JsonObject event : events.getOrDefault(session.accountId, List.of())) {
            own.add(event.get("id").getAsString());
        }
        JsonArray result = new JsonArray();
        for (String id : ids.split(",")) {
            if (own.contains(id) && messages.containsKey(id)) {
                result.add(messages.get(id));
            }
        }
        return result;
    }

    private Object statistic(Request request) {
        Store.Session session = auth.requireSession(request);
        return select(session.accountId, request.query).size();
    }

    /** The account's events that the query's filter parameters select, newest first. */
    private List<JsonObject> select(String accountId, Map<String, String> query) {
        Map<String, Set<String>> filter = new LinkedHashMap<>();
        for (Map.Entry<String, String> param : query.entrySet()) {
            String key = param.getKey();
            if (!key.startsWith("filter[") || param.getValue() == null || param.getValue().isEmpty()) {
                continue;
            }
            String name = key.substring("filter[".length(), key.indexOf(']'));
            filter.computeIfAbsent(name, n -> new HashSet<>()).addAll(Arrays.asList(param.getValue().split(",")));
        }
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject event : events.getOrDefault(accountId, List.of())) {
            if (matches(filter.get("entity"), event.getAsJsonObject("entity").get("type").getAsString())
                    && matches(filter.get("event_type"), event.get("type").getAsString())
                    && matches(filter.get("users"), event.get("created_by").getAsString())) {
                selected.add(event);
            }
        }
        return selected;
    }

    private static boolean matches(Set<String> values, String value) {
        return values == null || values.contains(value);
    }

    private static int number(Request request, String name, int defaultValue) {
        String value = request.query(name);
        try {
            return value == null ? defaultValue : Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            throw ApiError.invalidParam(name, "a number is required");
        }
    }

    /** The events path with the same parameters and the given offset. */
    private static String link(Map<String, String> query, int offset) {
        StringBuilder link = new StringBuilder("/api/v4/events?offset=").append(offset);
        for (Map.Entry<String, String> param : query.entrySet()) {
            if (!param.getKey().equals("offset")) {
                link.append('&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            }
        }
        return link.toString();
    }

    private static String encode(String text) {
        return java.net.URLEncoder.encode(text == null ? "" : text, java.nio.charset.StandardCharsets.UTF_8);
    }
}
