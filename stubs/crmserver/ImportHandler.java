// Stand-in for the CRM backend (for tests and the start command): the stand-in server's contact import
// endpoints (app.importdata.ImportContactsRestApi), in the field names of ImportResult and ContactPojo.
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
 * Each object under "add" becomes an entity of the path's type in the session's account, with a
 * new id (an imported contact becomes one of the account's contacts); the answer gives the created
 * entities under "add". Linking records, per account, which
 * imported contacts came from which batch; linking an unknown contact is an invalid param.
 */
final class ImportHandler {
    private final AuthHandler auth;
    private final ContactsHandler contacts;
    private final Map<String, Map<String, List<JsonObject>>> entities = new HashMap<>();
    private final Map<String, Map<String, String>> links = new HashMap<>();
    private int nextId = 1;

    ImportHandler(AuthHandler auth, ContactsHandler contacts) {
        this.auth = auth;
        this.contacts = contacts;
    }

    void routes(Router router) {
        router.add("POST", "/private/api/v2/json/{type}/import", this::importEntities);
        router.add("POST", "/private/api/v2/json/contacts/link", this::link);
    }

    /** The entities of a type imported into an account, in the order they came. */
    List<JsonObject> entities(String accountId, String type) {
        return entities.getOrDefault(accountId, Map.of()).getOrDefault(type, List.of());
    }

    private Object importEntities(Request request) {
        Store.Session session = auth.requireSession(request);
        JsonElement add = request.body == null ? null : request.body.get("add");
        if (add == null || !add.isJsonArray()) {
            throw ApiError.invalidParam("add", "An array of entities is required");
        }
        List<JsonObject> stored = entities.computeIfAbsent(session.accountId, id -> new LinkedHashMap<>())
                .computeIfAbsent(request.pathParams.get("type"), type -> new ArrayList<>());
        JsonArray created = new JsonArray();
        for (JsonElement element : add.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                throw ApiError.invalidParam("add", "Each entity must be an object");
            }
            JsonObject entity = element.getAsJsonObject().deepCopy();
            boolean contact = "contacts".equals(request.pathParams.get("type")) && entity.has("name");
            entity.addProperty("id", contact ? contacts.add(session.accountId, "contact", entity.get("name").getAsString().trim()).id
                    : String.valueOf(nextId++));
            entity.addProperty("updated_at", String.valueOf(System.currentTimeMillis() / 1000));
            stored.add(entity);
            created.add(entity);
        }
        JsonObject result = new JsonObject();
        result.add("add", created);
        JsonObject answer = new JsonObject();
        answer.add("response", result);
        return answer;
    }

    private Object link(Request request) {
        Store.Session session = auth.requireSession(request);
        String batchId = request.required("batch_id");
        JsonElement ids = request.body.get("contacts_id");
        if (ids == null || !ids.isJsonArray()) {
            throw ApiError.invalidParam("contacts_id", "An array of contact ids is required");
        }
        Map<String, String> accountLinks = links.computeIfAbsent(session.accountId, id -> new HashMap<>());
        JsonArray linked = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            String contactId = id.getAsString();
            boolean known = entities(session.accountId, "contacts").stream()
                    .anyMatch(contact -> contactId.equals(contact.get("id").getAsString()));
            if (!known) {
                throw ApiError.invalidParam("contacts_id", "No imported contact " + contactId);
            }
            accountLinks.put(contactId, batchId);
            linked.add(contactId);
        }
        JsonObject result = new JsonObject();
        result.add("linked", linked);
        JsonObject answer = new JsonObject();
        answer.add("response", result);
        return answer;
    }
}
