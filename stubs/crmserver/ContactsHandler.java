// Stand-in for the CRM backend (for tests and the start command): the stand-in server's contacts and
// companies, per account, in memory, the card of one (app.contact.ContactCardApi) and the contacts and
// companies lists (app.contact.ContactListApi), the contacts and companies a form adds or changes and
// the links it sends for them (app.files.ContactsSetApi), and links between entities (app.links.LinksApi).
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
 * contacts and companies, its leads (the account's leads it is a contact of, then its own) and the
 * due time of its closest open task; an unknown one is not found (404).
 */
final class ContactsHandler {

    /** Answers the card route for leads. */
    LeadsHandler leads;
    /** Gives a card its closest open task. */
    TasksHandler tasks;

    static final class Entity {
        final String id;
        final String type;
        String name;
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
                .add("GET", "/api/v4/contacts", request -> list(request, "contacts"))
                .add("GET", "/api/v4/companies", request -> list(request, "companies"))
                .add("POST", "/private/api/v2/json/contacts/set", request -> set(request, "contacts"))
                .add("POST", "/private/api/v2/json/companies/set", request -> set(request, "companies"))
                .add("POST", "/api/v4/links", this::links)
                .add("GET", "/api/v4/links", this::linksOf);
    }

    /** The links made between entities (from, from_id, to, to_id), per account. */
    private final Map<String, JsonArray> links = new HashMap<>();

    /** Keeps the links given (links: from, from_id, to, to_id); answers them. */
    private Object links(Request request) {
        Store.Session session = auth.requireSession(request);
        JsonElement given = request.body == null ? null : request.body.get("links");
        if (given == null || !given.isJsonArray()) {
            throw ApiError.invalidParam("links", "An array of links is required");
        }
        links.computeIfAbsent(session.accountId, id -> new JsonArray()).addAll(given.getAsJsonArray());
        JsonObject answer = new JsonObject();
        answer.add("links", given);
        return answer;
    }

    /** The links kept from one entity (filter[from], filter[from_id]) to entities of a type (filter[to]). */
    private Object linksOf(Request request) {
        Store.Session session = auth.requireSession(request);
        JsonArray found = new JsonArray();
        for (JsonElement element : links.getOrDefault(session.accountId, new JsonArray())) {
            JsonObject link = element.getAsJsonObject();
            if (matches(link, "from", request.query("filter[from]")) && matches(link, "from_id", request.query("filter[from_id]"))
                    && matches(link, "to", request.query("filter[to]"))) {
                found.add(link);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("links", found);
        return answer;
    }

    private static boolean matches(JsonObject link, String key, String value) {
        return value == null || (link.has(key) && value.equals(link.get(key).getAsString()));
    }

    /**
     * A form's contacts or companies: request.{type}.add makes new ones (a name is required),
     * request.{type}.update changes those with the ids given. Each item may give a name, custom
     * fields (customFields: by field id, with values), company_id (a contact's company, "" for none),
     * contacts_id (contacts linked to a company) and linked_leads_id (leads linked, both ways);
     * answers the items with their ids.
     */
    private Object set(Request request, String type) {
        Store.Session session = auth.requireSession(request);
        JsonObject body = request.body == null ? null : request.body.getAsJsonObject("request");
        JsonArray updates = body == null || !body.has(type) || !body.getAsJsonObject(type).has("update") ? null : body.getAsJsonObject(type).getAsJsonArray("update");
        JsonArray adds = body == null || !body.has(type) || !body.getAsJsonObject(type).has("add") ? new JsonArray() : body.getAsJsonObject(type).getAsJsonArray("add");
        if (updates == null && adds.isEmpty()) {
            throw ApiError.problem(400, "Bad Request", "request." + type + ".update is required");
        }
        JsonArray answered = new JsonArray();
        for (JsonElement element : adds) {
            JsonObject item = element.getAsJsonObject();
            String name = item.has("name") ? item.get("name").getAsString().trim() : "";
            if (name.isEmpty()) {
                throw ApiError.invalidParam("name", "A name is required");
            }
            Entity entity = add(session.accountId, "companies".equals(type) ? "company" : "contact", name);
            item.addProperty("id", entity.id);
            change(session.accountId, entity, item);
            answered.add(item);
        }
        for (JsonElement element : updates == null ? new JsonArray() : updates) {
            JsonObject item = element.getAsJsonObject();
            Entity entity = item.has("id") ? entities(session.accountId).get(item.get("id").getAsString()) : null;
            if (entity == null) {
                throw ApiError.code(404, 404, "Not found");
            }
            if (item.has("name") && item.get("name").getAsString().trim().isEmpty()) {
                throw ApiError.invalidParam("name", "A name is required");
            }
            change(session.accountId, entity, item);
            answered.add(item);
            for (JsonElement leadId : item.has("linked_leads_id") ? item.getAsJsonArray("linked_leads_id") : new JsonArray()) {
                LeadsHandler.Lead lead = leads.data(session.accountId).leads.get(leadId.getAsString());
                if (lead != null && !lead.contacts.contains(entity.id)) {
                    lead.contacts.add(entity.id);
                    entity.leads.add(LeadsHandler.json(lead));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("response", answered);
        return answer;
    }

    /** Sets what a set item gives: name, custom fields, company and contacts links. */
    private void change(String accountId, Entity entity, JsonObject item) {
        if (item.has("name")) {
            entity.name = item.get("name").getAsString().trim();
        }
        if (item.has("customFields")) {
            while (entity.customFields.size() > 0) {
                entity.customFields.remove(0);
            }
            for (Map.Entry<String, JsonElement> field : item.getAsJsonObject("customFields").entrySet()) {
                entity.customFields.add(field.getValue().deepCopy());
            }
        }
        if (item.has("company_id")) {
            for (String linkedId : new ArrayList<>(entity.linkedIds)) {
                Entity linked = entities(accountId).get(linkedId);
                if (linked != null && "company".equals(linked.type)) {
                    unlink(entity, linked);
                }
            }
            Entity company = entities(accountId).get(item.get("company_id").getAsString());
            if (company != null) {
                link(entity, company);
            }
        }
        for (JsonElement contactId : item.has("contacts_id") ? item.getAsJsonArray("contacts_id") : new JsonArray()) {
            Entity contact = entities(accountId).get(contactId.getAsString());
            if (contact != null) {
                link(contact, entity);
            }
        }
    }

    private static void link(Entity contact, Entity company) {
        if (!contact.linkedIds.contains(company.id)) {
            contact.linkedIds.add(company.id);
            company.linkedIds.add(contact.id);
        }
    }

    private static void unlink(Entity contact, Entity company) {
        contact.linkedIds.remove(company.id);
        company.linkedIds.remove(contact.id);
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
        Store.Session session = auth.requireSession(request);
        if ("leads".equals(request.pathParams.get("type"))) {
            // A lead's card with its contacts.
            JsonObject answer = (JsonObject) leads.card(request);
            JsonArray contacts = new JsonArray();
            for (String id : leads.data(session.accountId).leads.get(request.pathParams.get("id")).contacts) {
                contacts.add(json(entities(session.accountId).get(id)));
            }
            answer.getAsJsonObject("response").add("contacts", contacts);
            return answer;
        }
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
        card.add("leads", leadsOf(session.accountId, entity));
        long closestTask = tasks.closestOpenTask(session.accountId, entity.id, "company".equals(type) ? 3 : 1);
        if (closestTask != 0) {
            card.addProperty("closest_task", closestTask);
        }
        JsonObject answer = new JsonObject();
        answer.add("response", card);
        return answer;
    }

    /** The account's leads that have the entity among their contacts, then its own leads not among them. */
    private JsonArray leadsOf(String accountId, Entity entity) {
        JsonArray found = new JsonArray();
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (LeadsHandler.Lead lead : leads.data(accountId).leads.values()) {
            if (lead.contacts.contains(entity.id) && ids.add(lead.id)) {
                found.add(LeadsHandler.json(lead));
            }
        }
        for (JsonElement lead : entity.leads) {
            if (ids.add(lead.getAsJsonObject().get("id").getAsString())) {
                found.add(lead.deepCopy());
            }
        }
        return found;
    }

    /**
     * A page ("page" from 1, PAGE_SIZE of them) of the account's contacts or companies (type) whose
     * name holds "query" (any case; all of them without one), in the order they were made.
     */
    private JsonObject list(Request request, String type) {
        Store.Session session = auth.requireSession(request);
        String query = request.query("query");
        String page = request.query("page");
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        JsonArray contacts = new JsonArray();
        int index = 0;
        for (Entity entity : entities(session.accountId).values()) {
            if (!entity.type.equals("companies".equals(type) ? "company" : "contact") || (query != null && !entity.name.toLowerCase().contains(query.toLowerCase()))) {
                continue;
            }
            if (index >= from && index < from + PAGE_SIZE) {
                contacts.add(json(entity));
            }
            index++;
        }
        JsonObject embedded = new JsonObject();
        embedded.add(type, contacts);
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
