// Stand-in for the CRM backend (for tests and the start command): the stand-in server's sales bots
// endpoints (app.salesbotdata.BotCloudRepository), in app.salesbotmodel's field names, per account,
// in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each account's sales bots (id, name, type, enabled) and the bots running on its entities (keyed
 * "entity_type:entity_id"). A bot is switched on or off by id and stopped on one entity; stopping
 * a bot that doesn't run there is an invalid param. The neural network is off for every account.
 */
final class BotsHandler {
    private final AuthHandler auth;
    private final Map<String, Map<String, JsonObject>> bots = new HashMap<>();
    private final Map<String, Map<String, Set<String>>> running = new HashMap<>();
    private int nextId = 1;

    BotsHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/api/v4/bots", this::list);
        router.add("GET", "/api/v4/bots/running", this::runningOn);
        router.add("GET", "/api/v4/bots/neural_network", request -> new JsonObject());
        router.add("GET", "/api/v4/bots/neural_network/enabled", request -> false);
        router.add("POST", "/api/v4/bots/processing", request -> accepted(request));
        router.add("POST", "/api/v4/bots/messages/{id}/theme", request -> accepted(request));
        router.add("POST", "/api/v4/bots/{id}/enabled", this::setEnabled);
        router.add("POST", "/api/v4/bots/{id}/stop", this::stop);
    }

    String addBot(String accountId, String name, int type, boolean enabled) {
        JsonObject bot = new JsonObject();
        String id = String.valueOf(nextId++);
        bot.addProperty("id", id);
        bot.addProperty("name", name);
        bot.addProperty("type", type);
        bot.addProperty("enabled", enabled);
        bots.computeIfAbsent(accountId, key -> new LinkedHashMap<>()).put(id, bot);
        return id;
    }

    void runBot(String accountId, String botId, String entityType, String entityId) {
        running.computeIfAbsent(accountId, key -> new HashMap<>())
                .computeIfAbsent(entityType + ":" + entityId, key -> new LinkedHashSet<>()).add(botId);
    }

    List<String> runningBots(String accountId, String entityType, String entityId) {
        return new ArrayList<>(running.getOrDefault(accountId, Map.of()).getOrDefault(entityType + ":" + entityId, Set.of()));
    }

    boolean enabled(String accountId, String botId) {
        return bots.get(accountId).get(botId).get("enabled").getAsBoolean();
    }

    private Object accepted(Request request) {
        auth.requireSession(request);
        return null;
    }

    private Object list(Request request) {
        String accountId = auth.requireSession(request).accountId;
        String type = request.query("type");
        JsonArray list = new JsonArray();
        for (JsonObject bot : bots.getOrDefault(accountId, Map.of()).values()) {
            if (type == null || type.equals(bot.get("type").getAsString())) {
                list.add(bot);
            }
        }
        return list;
    }

    private Object runningOn(Request request) {
        String accountId = auth.requireSession(request).accountId;
        JsonArray list = new JsonArray();
        for (String botId : runningBots(accountId, request.query("entity_type"), request.query("entity_id"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", botId);
            list.add(item);
        }
        return list;
    }

    private JsonObject bot(String accountId, String id) {
        JsonObject bot = bots.getOrDefault(accountId, Map.of()).get(id);
        if (bot == null) {
            throw ApiError.problem(404, "Not found", "No bot " + id);
        }
        return bot;
    }

    private Object setEnabled(Request request) {
        String accountId = auth.requireSession(request).accountId;
        bot(accountId, request.pathParams.get("id")).addProperty("enabled", Boolean.parseBoolean(request.required("enabled")));
        return null;
    }

    private Object stop(Request request) {
        String accountId = auth.requireSession(request).accountId;
        String id = request.pathParams.get("id");
        bot(accountId, id);
        Set<String> onEntity = running.getOrDefault(accountId, Map.of())
                .get(request.required("entity_type") + ":" + request.required("entity_id"));
        if (onEntity == null || !onEntity.remove(id)) {
            throw ApiError.invalidParam("entity_id", "Bot " + id + " does not run on this entity");
        }
        return null;
    }
}
