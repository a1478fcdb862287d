// Stand-in for the CRM backend (for tests and the start command): the stand-in server's chat message
// templates endpoints (app.templatesource.TemplateApi), in TemplateEntity's field names, per account,
// in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each account's message templates (id, name, content, favourite flag), listed in the order they
 * were added; a template is marked or unmarked as a favourite by id.
 */
final class TemplatesHandler {
    private final AuthHandler auth;
    private final Map<String, Map<Integer, JsonObject>> templates = new HashMap<>();
    private int nextId = 1;

    TemplatesHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/api/v4/chats/templates", this::list);
        router.add("POST", "/api/v4/chats/templates/{id}/favorite", this::favorite);
    }

    int addTemplate(String accountId, String name, String content) {
        JsonObject template = new JsonObject();
        int id = nextId++;
        template.addProperty("id", id);
        template.addProperty("name", name);
        template.addProperty("content", content);
        template.addProperty("is_favorite", false);
        templates.computeIfAbsent(accountId, key -> new LinkedHashMap<>()).put(id, template);
        return id;
    }

    boolean favorite(String accountId, int id) {
        return templates.get(accountId).get(id).get("is_favorite").getAsBoolean();
    }

    private Object list(Request request) {
        String accountId = auth.requireSession(request).accountId;
        JsonArray list = new JsonArray();
        templates.getOrDefault(accountId, Map.of()).values().forEach(list::add);
        return list;
    }

    private Object favorite(Request request) {
        String accountId = auth.requireSession(request).accountId;
        JsonObject template = templates.getOrDefault(accountId, Map.of()).get(Integer.valueOf(request.pathParams.get("id")));
        if (template == null) {
            throw ApiError.problem(404, "Not found", "No template " + request.pathParams.get("id"));
        }
        template.addProperty("is_favorite", Boolean.parseBoolean(request.required("is_favorite")));
        return null;
    }
}
