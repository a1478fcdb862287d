// Stand-in for the CRM backend (for tests and the start command): the stand-in server's router,
// which hands each request to the handler of its method and path and writes the JSON answer.
package crmserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes are a method and a path pattern whose {name} segments match any one segment. A handler
 * returns what is written as JSON (200), or null for an empty answer (204); an ApiError it throws
 * is written as its status and body. An unknown path is a 404, a known path with another method a
 * 405, a body that is no JSON object or list a 400, a handler's crash a 500.
 */
final class Router implements HttpHandler {

    interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), decode(path[i]));
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Object lock;

    /** Handlers run one at a time, holding lock (the store, which the seeding calls hold too). */
    Router(Object lock) {
        this.lock = lock;
    }

    Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Object result = dispatch(exchange);
            if (result == null) {
                write(exchange, 204, null, null);
            } else if (result instanceof byte[]) {
                // A file's content (a download) is written as it is.
                exchange.sendResponseHeaders(200, ((byte[]) result).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) result);
                }
            } else {
                write(exchange, 200, "application/json", gson.toJson(result));
            }
        } catch (ApiError error) {
            write(exchange, error.status, error.problem ? "application/problem+json" : "application/json",
                    error.body.toString());
        } catch (RuntimeException e) {
            ApiError error = ApiError.problem(500, "Internal server error", String.valueOf(e));
            write(exchange, 500, "application/problem+json", error.body.toString());
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String[] segments = split(path);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(segments);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(method)) {
                Request request = new Request(method, path, params, parseQuery(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders(), readBody(exchange.getRequestBody(), exchange.getRequestHeaders().getFirst("Content-Type")), exchange.getResponseHeaders());
                synchronized (lock) {
                    return route.handler.handle(request);
                }
            }
        }
        throw pathKnown ? ApiError.problem(405, "Method not allowed", method + " " + path)
                : ApiError.problem(404, "Not found", path);
    }

    private static JsonObject readBody(InputStream in, String contentType) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (contentType != null && contentType.startsWith("multipart/form-data") && contentType.contains("boundary=")) {
            // A multipart body is handed over part by part: a text part (Retrofit sends a String part
            // as JSON) by its name, a file part as its file name; file content is not kept.
            JsonObject form = new JsonObject();
            for (String part : text.split(java.util.regex.Pattern.quote("--" + contentType.substring(contentType.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String value = name.group(3) != null ? name.group(3) : part.substring(split + 4).trim();
                form.addProperty(name.group(1), value.startsWith("\"") && value.endsWith("\"") && value.length() > 1
                        ? value.substring(1, value.length() - 1) : value);
            }
            return form;
        }
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            // A form body (application/x-www-form-urlencoded) is handed over field by field.
            JsonObject form = new JsonObject();
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                form.addProperty(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
            return form;
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
            if (json.isJsonArray()) {
                // A list body (e.g. the chats of a typing event) is handed over as the field "items".
                JsonObject wrapped = new JsonObject();
                wrapped.add("items", json);
                return wrapped;
            }
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw ApiError.problem(400, "Bad request", "The body is no JSON object or list");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.merge(name, value, (first, next) -> name.endsWith("[]") ? first + "," + next : first);
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    private static void write(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
