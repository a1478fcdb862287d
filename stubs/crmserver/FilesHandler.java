// Stand-in for the CRM backend (for tests and the start command): each account's file storage
// (app.storage.FilesApi), in memory: upload sessions, the files uploaded through them, deleting.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An upload session names a file (name, size, MIME type); the file's content posted to the
 * session's upload address makes it a file of the account, answered and listed in the app's field
 * names (app.files.FileItem). The content itself is not kept.
 */
final class FilesHandler {

    /** The files a page of the list holds. */
    private static final int PAGE_SIZE = 50;
    private static final long MAX_PART_SIZE = 10 * 1024 * 1024;

    private final AuthHandler auth;
    private final Map<String, Map<String, JsonObject>> byAccount = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();

    FilesHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/v1.0/files", this::list)
                .add("DELETE", "/v1.0/files/{uuid}", this::delete)
                .add("POST", "/v1.0/files/sessions", this::openSession)
                .add("POST", "/v1.0/files/sessions/{id}/content", this::upload);
    }

    private Map<String, JsonObject> files(String accountId) {
        return byAccount.computeIfAbsent(accountId, key -> new LinkedHashMap<>());
    }

    /** A file of the account uploaded by the user; its uuid. */
    synchronized String addFile(String accountId, String userId, String name, String type, long size) {
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        JsonObject file = new JsonObject();
        file.addProperty("uuid", UUID.randomUUID().toString());
        file.addProperty("name", extension.isEmpty() ? name : name.substring(0, name.lastIndexOf('.')));
        file.addProperty("type", type);
        file.addProperty("size", size);
        file.addProperty("created_at", System.currentTimeMillis() / 1000);
        JsonObject author = new JsonObject();
        author.addProperty("id", Long.parseLong(userId));
        author.addProperty("type", "user");
        file.add("created_by", author);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("extension", extension);
        file.add("metadata", metadata);
        file.add("_links", new JsonObject());
        files(accountId).put(file.get("uuid").getAsString(), file);
        return file.get("uuid").getAsString();
    }

    List<String> names(String accountId) {
        List<String> names = new java.util.ArrayList<>();
        files(accountId).values().forEach(file -> names.add(file.get("name").getAsString()));
        return names;
    }

    /**
     * A page ("page" from 1, PAGE_SIZE files) of the account's files whose name holds "term" (any
     * case; all of them without one), the newest first.
     */
    private synchronized JsonObject list(Request request) {
        String term = request.query("term");
        String page = request.query("page");
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        List<JsonObject> all = new java.util.ArrayList<>(files(auth.requireSession(request).accountId).values());
        java.util.Collections.reverse(all);
        JsonArray files = new JsonArray();
        int index = 0;
        for (JsonObject file : all) {
            if (term != null && !file.get("name").getAsString().toLowerCase().contains(term.toLowerCase())) {
                continue;
            }
            if (index >= from && index < from + PAGE_SIZE) {
                files.add(file.deepCopy());
            }
            index++;
        }
        JsonObject embedded = new JsonObject();
        embedded.add("files", files);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", embedded);
        return answer;
    }

    private synchronized JsonObject delete(Request request) {
        if (files(auth.requireSession(request).accountId).remove(request.pathParams.get("uuid")) == null) {
            throw ApiError.problem(404, "Not found", "No file " + request.pathParams.get("uuid"));
        }
        return new JsonObject();
    }

    /** Opens a session for the named file; its content goes to the answered upload address. */
    private synchronized JsonObject openSession(Request request) {
        Store.Session session = auth.requireSession(request);
        JsonObject file = new JsonObject();
        file.addProperty("account_id", session.accountId);
        file.addProperty("user_id", session.key.userId);
        file.addProperty("file_name", request.required("file_name"));
        file.addProperty("file_size", request.body.has("file_size") ? request.body.get("file_size").getAsLong() : 0);
        file.addProperty("content_type", request.field("content_type") == null ? "application/octet-stream" : request.field("content_type"));
        String id = UUID.randomUUID().toString();
        sessions.put(id, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", id);
        answer.addProperty("max_part_size", MAX_PART_SIZE);
        answer.addProperty("upload_url", "http://" + request.headers.getFirst("Host") + "/v1.0/files/sessions/" + id + "/content");
        return answer;
    }

    /** The session's file content: the file joins the account's files and is answered. */
    private synchronized JsonObject upload(Request request) {
        JsonObject file = sessions.remove(request.pathParams.get("id"));
        if (file == null || !file.get("account_id").getAsString().equals(auth.requireSession(request).accountId)) {
            throw ApiError.problem(404, "Not found", "No upload session " + request.pathParams.get("id"));
        }
        String uuid = addFile(file.get("account_id").getAsString(), file.get("user_id").getAsString(),
                file.get("file_name").getAsString(), file.get("content_type").getAsString(), file.get("file_size").getAsLong());
        return files(file.get("account_id").getAsString()).get(uuid).deepCopy();
    }
}
