// Stand-in for the CRM backend (for tests and the start command): each account's file storage
// (app.storage.FilesApi), in memory: upload sessions, the files uploaded through them (their
// content, downloaded from the link each file is listed with), deleting.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An upload session names a file (name, MIME type); the file's content posted to the session's
 * upload address makes it a file of the account, answered and listed in the app's field names
 * (app.files.FileItem) with the address of its content.
 */
final class FilesHandler {

    /** The files a page of the list holds. */
    private static final int PAGE_SIZE = 50;
    private static final long MAX_PART_SIZE = 10 * 1024 * 1024;

    private final AuthHandler auth;
    private final Map<String, Map<String, JsonObject>> byAccount = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Each file's content, by uuid. */
    private final Map<String, byte[]> contents = new HashMap<>();

    FilesHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("GET", "/v1.0/files", this::list)
                .add("DELETE", "/v1.0/files/{uuid}", this::delete)
                .add("GET", "/v1.0/files/{uuid}/download", this::download)
                .add("POST", "/v1.0/files/sessions", this::openSession)
                .add("POST", "/v1.0/files/sessions/{id}/content", this::upload);
    }

    private Map<String, JsonObject> files(String accountId) {
        return byAccount.computeIfAbsent(accountId, key -> new LinkedHashMap<>());
    }

    /** A file of the account uploaded by the user, of the MIME type and content; its uuid. */
    synchronized String addFile(String accountId, String userId, String name, String type, byte[] content) {
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        JsonObject file = new JsonObject();
        file.addProperty("uuid", UUID.randomUUID().toString());
        file.addProperty("name", extension.isEmpty() ? name : name.substring(0, name.lastIndexOf('.')));
        file.addProperty("type", type);
        file.addProperty("size", content.length);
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
        contents.put(file.get("uuid").getAsString(), content);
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
                files.add(withLink(request, file));
            }
            index++;
        }
        JsonObject embedded = new JsonObject();
        embedded.add("files", files);
        JsonObject answer = new JsonObject();
        answer.add("_embedded", embedded);
        return answer;
    }

    /** The file as answered: with the address of its content on this server. */
    private static JsonObject withLink(Request request, JsonObject file) {
        JsonObject answer = file.deepCopy();
        answer.getAsJsonObject("_links").addProperty("download",
                "http://" + request.headers.getFirst("Host") + "/v1.0/files/" + file.get("uuid").getAsString() + "/download");
        return answer;
    }

    private synchronized byte[] download(Request request) {
        if (!files(auth.requireSession(request).accountId).containsKey(request.pathParams.get("uuid"))) {
            throw ApiError.problem(404, "Not found", "No file " + request.pathParams.get("uuid"));
        }
        return contents.get(request.pathParams.get("uuid"));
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
        file.addProperty("content_type", request.field("content_type") == null ? "application/octet-stream" : request.field("content_type"));
        String id = UUID.randomUUID().toString();
        sessions.put(id, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", id);
        answer.addProperty("max_part_size", MAX_PART_SIZE);
        answer.addProperty("upload_url", "http://" + request.headers.getFirst("Host") + "/v1.0/files/sessions/" + id + "/content");
        return answer;
    }

    /** The session's file content ("content", base64): the file joins the account's files and is answered. */
    private synchronized JsonObject upload(Request request) {
        JsonObject file = sessions.remove(request.pathParams.get("id"));
        if (file == null || !file.get("account_id").getAsString().equals(auth.requireSession(request).accountId)) {
            throw ApiError.problem(404, "Not found", "No upload session " + request.pathParams.get("id"));
        }
        String uuid = addFile(file.get("account_id").getAsString(), file.get("user_id").getAsString(),
                file.get("file_name").getAsString(), file.get("content_type").getAsString(),
                java.util.Base64.getDecoder().decode(request.required("content")));
        return withLink(request, files(file.get("account_id").getAsString()).get(uuid));
    }
}
