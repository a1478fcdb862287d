// Stand-in for the CRM backend (for tests and the start command): the stand-in server's catalogs
// and their elements (app.catalogs.CatalogsApi) and the files put in their file fields
// (app.fileupload.CustomFieldFilesApi), per account, in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each account's catalog elements, by catalog id then element id: an element has a name and its
 * custom fields' values, answered in the app's field names (app.catalogs.CatalogElementEntity,
 * BaseCustomFieldModel, BaseCustomFieldValueModel). A file put in a file field becomes its value.
 */
final class CatalogsHandler {

    static final class Element {
        final String id;
        final String catalogId;
        String name;
        /** Field id to the field's values, each an object with "value" or "values". */
        final Map<String, JsonArray> fields = new LinkedHashMap<>();

        Element(String id, String catalogId) {
            this.id = id;
            this.catalogId = catalogId;
        }
    }

    /** The elements a page of the list holds. */
    private static final int PAGE_SIZE = 50;

    private final AuthHandler auth;
    private final Map<String, Map<String, Map<String, Element>>> byAccount = new HashMap<>();
    /** Each account's catalogs (id, name and type), in the order they were made. */
    private final Map<String, JsonArray> catalogsByAccount = new HashMap<>();
    private int nextId = 1;

    CatalogsHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/api/v4/catalogs", this::catalogs)
                .add("GET", "/api/v4/catalogs/{catalog_id}/elements", this::list)
                .add("GET", "/api/v4/catalogs/{catalog_id}/elements/{id}", request -> toJson(element(request, request.pathParams.get("id"))))
                .add("POST", "/api/v4/catalogs/{catalog_id}/elements", this::create)
                .add("PATCH", "/api/v4/catalogs/{catalog_id}/elements/{id}", this::update)
                .add("POST", "/api/v4/catalogs/{catalog_id}/elements/{element_id}/fields/{field_id}/file", this::putFile);
    }

    synchronized String addElement(String accountId, String catalogId, String name) {
        Element element = new Element(String.valueOf(nextId++), catalogId);
        element.name = name;
        byAccount.computeIfAbsent(accountId, key -> new HashMap<>()).computeIfAbsent(catalogId, key -> new LinkedHashMap<>())
                .put(element.id, element);
        return element.id;
    }

    java.util.List<String> names(String accountId, String catalogId) {
        java.util.List<String> names = new java.util.ArrayList<>();
        byAccount.getOrDefault(accountId, Map.of()).getOrDefault(catalogId, Map.of()).values().forEach(element -> names.add(element.name));
        return names;
    }

    synchronized String addCatalog(String accountId, String name, String type) {
        JsonObject catalog = new JsonObject();
        catalog.addProperty("id", String.valueOf(nextId++));
        catalog.addProperty("name", name);
        catalog.addProperty("type", type);
        catalogsByAccount.computeIfAbsent(accountId, key -> new JsonArray()).add(catalog);
        return catalog.get("id").getAsString();
    }

    /** The account's catalogs. */
    private JsonObject catalogs(Request request) {
        String accountId = auth.requireSession(request).accountId;
        JsonObject embedded = new JsonObject();
        embedded.add("catalogs", catalogsByAccount.getOrDefault(accountId, new JsonArray()).deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("_embedded", embedded);
        return answer;
    }

    private Map<String, Element> catalog(Request request) {
        String accountId = auth.requireSession(request).accountId;
        return byAccount.computeIfAbsent(accountId, key -> new HashMap<>())
                .computeIfAbsent(request.pathParams.get("catalog_id"), key -> new LinkedHashMap<>());
    }

    private Element element(Request request, String id) {
        Element element = catalog(request).get(id);
        if (element == null) {
            throw ApiError.problem(404, "Not found", "No catalog element " + id);
        }
        return element;
    }

    /**
     * A page ("page" from 1, PAGE_SIZE elements) of the catalog's elements whose name holds "query"
     * (any case; all of them without one), in the order they were made.
     */
    private JsonObject list(Request request) {
        String query = request.query("query");
        String page = request.query("page");
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        JsonArray elements = new JsonArray();
        int index = 0;
        for (Element element : catalog(request).values()) {
            if (query != null && !element.name.toLowerCase().contains(query.toLowerCase())) {
                continue;
            }
            if (index >= from && index < from + PAGE_SIZE) {
                elements.add(toJson(element));
            }
            index++;
        }
        JsonObject embedded = new JsonObject();
        embedded.add("elements", elements);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", embedded);
        return answer;
    }

    private synchronized JsonObject create(Request request) {
        String name = request.required("name");
        Element element = new Element(String.valueOf(nextId++), request.pathParams.get("catalog_id"));
        element.name = name;
        setFields(element, request.body);
        catalog(request).put(element.id, element);
        return idOf(element);
    }

    private JsonObject update(Request request) {
        Element element = element(request, request.pathParams.get("id"));
        element.name = request.required("name");
        setFields(element, request.body);
        return idOf(element);
    }

    /** The file's name (and size) become the field's one value; the content is not kept. */
    private JsonObject putFile(Request request) {
        Element element = element(request, request.pathParams.get("element_id"));
        JsonObject value = new JsonObject();
        value.addProperty("value", request.required("name"));
        JsonObject values = new JsonObject();
        values.addProperty("file_name", request.required("name"));
        if (request.body.has("size")) {
            values.addProperty("file_size", request.body.get("size").getAsString());
        }
        value.add("values", values);
        JsonArray fieldValues = new JsonArray();
        fieldValues.add(value);
        element.fields.put(request.pathParams.get("field_id"), fieldValues);
        return new JsonObject();
    }

    /**
     * Each sent field replaces that field's values: a plain value is kept as text; an object value
     * (a picked file) keeps its plain members.
     */
    private static void setFields(Element element, JsonObject body) {
        if (!body.has("custom_fields") || !body.get("custom_fields").isJsonArray()) {
            return;
        }
        for (JsonElement item : body.getAsJsonArray("custom_fields")) {
            JsonObject field = item.getAsJsonObject();
            if (!field.has("id")) {
                throw ApiError.invalidParam("custom_fields.id", "Each field needs an id.");
            }
            JsonArray values = new JsonArray();
            if (field.has("values") && field.get("values").isJsonArray()) {
                for (JsonElement sent : field.getAsJsonArray("values")) {
                    JsonElement raw = sent.isJsonObject() ? sent.getAsJsonObject().get("value") : null;
                    if (raw == null || raw.isJsonNull()) {
                        continue;
                    }
                    JsonObject value = new JsonObject();
                    if (raw.isJsonPrimitive()) {
                        value.addProperty("value", raw.getAsString());
                    } else if (raw.isJsonObject()) {
                        JsonObject members = new JsonObject();
                        for (Map.Entry<String, JsonElement> member : raw.getAsJsonObject().entrySet()) {
                            if (member.getValue().isJsonPrimitive()) {
                                members.addProperty(member.getKey(), member.getValue().getAsString());
                            }
                        }
                        value.add("values", members);
                    }
                    values.add(value);
                }
            }
            element.fields.put(field.get("id").getAsString(), values);
        }
    }

    private static JsonObject idOf(Element element) {
        JsonObject response = new JsonObject();
        response.addProperty("id", element.id);
        return response;
    }

    private static JsonObject toJson(Element element) {
        JsonObject json = new JsonObject();
        json.addProperty("id", element.id);
        json.addProperty("name", element.name);
        json.addProperty("catalog_id", element.catalogId);
        JsonObject linkedFields = new JsonObject();
        for (Map.Entry<String, JsonArray> field : element.fields.entrySet()) {
            JsonObject model = new JsonObject();
            model.addProperty("id", field.getKey());
            model.add("baseCustomFieldValueModels", field.getValue());
            linkedFields.add(field.getKey(), model);
        }
        json.add("custom_fields", linkedFields);
        // The server keeps no per-user restrictions: no action has a level, so every one is allowed.
        JsonObject rights = new JsonObject();
        rights.addProperty("catalog_id", element.catalogId);
        rights.add("rights", new JsonObject());
        json.add("catalog_rights", rights);
        return json;
    }
}
