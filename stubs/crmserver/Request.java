// Stand-in for the CRM backend (for tests and the start command): one request to the stand-in
// server, as its handlers read it.
package crmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.List;
import java.util.Map;

/**
 * The method, the path's named parts ({id} in a route), the query, the headers and the JSON body of
 * a request.
 */
final class Request {
    final String method;
    final String path;
    final Map<String, String> pathParams;
    final Map<String, String> query;
    final Headers headers;
    final JsonObject body;
    /** Headers of the answer, e.g. a Set-Cookie. */
    final Headers responseHeaders;

    Request(String method, String path, Map<String, String> pathParams, Map<String, String> query,
            Headers headers, JsonObject body, Headers responseHeaders) {
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.responseHeaders = responseHeaders;
    }

    /** A string field of the JSON body; null when missing, null or blank. */
    String field(String name) {
        JsonElement value = body == null ? null : body.get(name);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        String text = value.getAsString().trim();
        return text.isEmpty() ? null : text;
    }

    /** A body field that must be there, else the request is answered with an invalid param. */
    String required(String name) {
        String value = field(name);
        if (value == null) {
            throw ApiError.invalidParam(name, "required");
        }
        return value;
    }

    /** A query parameter; null when missing or blank. */
    String query(String name) {
        String value = query.get(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** A cookie sent with the request; null when missing. */
    String cookie(String name) {
        for (String header : headers.getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    String value = pair.substring(eq + 1).trim();
                    return value.isEmpty() ? null : value;
                }
            }
        }
        return null;
    }

    /** A header; null when missing or blank. */
    String header(String name) {
        String value = headers.getFirst(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
