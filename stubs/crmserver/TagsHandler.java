// Stand-in for the CRM backend (for tests and the start command): the stand-in server's tags endpoint
// (app.tags.TagsApi), in TagEntity's field names, per account and entity type, in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each account's tags of an entity type ("contacts", "leads", ...), listed in the order they were added. */
final class TagsHandler {
    private final AuthHandler auth;
    private final Map<String, Map<String, List<JsonObject>>> tags = new HashMap<>();
    private int nextId = 1;

    TagsHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/api/v4/{entity_type}/tags", this::list);
    }

    String addTag(String accountId, String entityType, String name) {
        JsonObject tag = new JsonObject();
        String id = String.valueOf(nextId++);
        tag.addProperty("id", id);
        tag.addProperty("name", name);
        tags.computeIfAbsent(accountId, key -> new HashMap<>()).computeIfAbsent(entityType, key -> new ArrayList<>()).add(tag);
        return id;
    }

    private Object list(Request request) {
        String accountId = auth.requireSession(request).accountId;
        JsonArray list = new JsonArray();
        tags.getOrDefault(accountId, Map.of()).getOrDefault(request.pathParams.get("entity_type"), List.of()).forEach(list::add);
        JsonObject embedded = new JsonObject();
        embedded.add("tags", list);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", embedded);
        return answer;
    }
}
