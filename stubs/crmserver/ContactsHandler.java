// Stand-in for the CRM backend (for tests and the start command): the stand-in server's contacts and
// companies, per account, in memory, the card of one (app.contact.ContactCardApi) and the contacts list
// (app.contact.ContactListApi), and the links a lead form sends for them (app.files.ContactsSetApi).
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
 * A contact or company has a name, a responsible user and custom fields (each with its code, e.g.
 * PHONE or EMAIL, and values with their subtypes); contacts and companies are linked both ways, and
 * each may have leads (id, name, pipeline and status). The card of one gives it with its linked
 * contacts, companies and leads; an unknown one is not found (404).
 */
final class ContactsHandler {

    /** Answers the card route for leads. */
    LeadsHandler leads;

    static final class Entity {
        final String id;
        final String type;
        final String name;
        String responsibleUserId;
        /** The custom fields: id, name, type, code and values, as the card sends them. */
        final JsonArray customFields = new JsonArray();
        final List<String> linkedIds = new ArrayList<>();
        final JsonArray leads = new JsonArray();

        Entity(String id, String type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }

    private static final int PAGE_SIZE = 25;

    private final AuthHandler auth;
    private final Map<String, Map<String, Entity>> entities = new HashMap<>();
    private int nextId = 1;

    ContactsHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/private/api/v2/json/{type}/card/{id}", this::card)
                .add("GET", "/api/v4/contacts", this::list)
                .add("POST", "/private/api/v2/json/contacts/set", request -> set(request, "contacts"))
                .add("POST", "/private/api/v2/json/companies/set", request -> set(request, "companies"));
    }

    /**
     * A form's contacts or companies (request.{type}.update: id and linked_leads_id): each is linked
     * to the leads named, both ways; answers them.
     */
    private Object set(Request request, String type) {
        Store.Session session = auth.requireSession(request);
        JsonObject body = request.body == null ? null : request.body.getAsJsonObject("request");
        JsonArray updates = body == null || !body.has(type) ? null : body.getAsJsonObject(type).getAsJsonArray("update");
        if (updates == null) {
            throw ApiError.problem(400, "Bad Request", "request." + type + ".update is required");
        }
        for (JsonElement element : updates) {
            JsonObject item = element.getAsJsonObject();
            Entity entity = item.has("id") ? entities(session.accountId).get(item.get("id").getAsString()) : null;
            if (entity == null) {
                throw ApiError.code(404, 404, "Not found");
            }
            for (JsonElement leadId : item.has("linked_leads_id") ? item.getAsJsonArray("linked_leads_id") : new JsonArray()) {
                LeadsHandler.Lead lead = leads.data(session.accountId).leads.get(leadId.getAsString());
                if (lead != null && !lead.contacts.contains(entity.id)) {
                    lead.contacts.add(entity.id);
                    entity.leads.add(LeadsHandler.json(lead));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("response", updates);
        return answer;
    }

    /** The contacts and companies of an account, by id. */
    Map<String, Entity> entities(String accountId) {
        return entities.computeIfAbsent(accountId, id -> new LinkedHashMap<>());
    }

    Entity add(String accountId, String type, String name) {
        Entity entity = new Entity(String.valueOf(nextId++), type, name);
        entities(accountId).put(entity.id, entity);
        return entity;
    }

    private Object card(Request request) {
        if ("leads".equals(request.pathParams.get("type"))) {
            return leads.card(request);
        }
        Store.Session session = auth.requireSession(request);
        String type = "companies".equals(request.pathParams.get("type")) ? "company" : "contact";
        Entity entity = entities(session.accountId).get(request.pathParams.get("id"));
        if (entity == null || !entity.type.equals(type)) {
            throw ApiError.code(404, 404, "Not found");
        }
        JsonObject card = json(entity);
        JsonArray contacts = new JsonArray();
        JsonArray companies = new JsonArray();
        for (String linkedId : entity.linkedIds) {
            Entity linked = entities(session.accountId).get(linkedId);
            if (linked != null) {
                ("company".equals(linked.type) ? companies : contacts).add(json(linked));
            }
        }
        card.add("contacts", contacts);
        card.add("companies", companies);
        card.add("leads", entity.leads.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("response", card);
        return answer;
    }

    /**
     * A page ("page" from 1, PAGE_SIZE contacts) of the account's contacts whose name holds "query"
     * (any case; all of them without one), in the order they were made.
     */
    private JsonObject list(Request request) {
        Store.Session session = auth.requireSession(request);
        String query = request.query("query");
        String page = request.query("page");
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        JsonArray contacts = new JsonArray();
        int index = 0;
        for (Entity entity : entities(session.accountId).values()) {
            if (!"contact".equals(entity.type) || (query != null && !entity.name.toLowerCase().contains(query.toLowerCase()))) {
                continue;
            }
            if (index >= from && index < from + PAGE_SIZE) {
                contacts.add(json(entity));
            }
            index++;
        }
        JsonObject embedded = new JsonObject();
        embedded.add("contacts", contacts);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", embedded);
        return answer;
    }

    private static JsonObject json(Entity entity) {
        JsonObject json = new JsonObject();
        json.addProperty("id", entity.id);
        json.addProperty("type", entity.type);
        json.addProperty("name", entity.name);
        json.addProperty("responsible_user_id", entity.responsibleUserId);
        json.add("custom_fields", entity.customFields.deepCopy());
        return json;
    }
}
