// Stand-in for the CRM backend (for tests and the start command): the stand-in server's timeline notes
// endpoints (com.zalravo.prototype.data.repository.notes.rest.NoteRestApi), in app.note.NoteEntity's
// field names, per account, in memory.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A notes batch ({"request": {"notes": {"add": [...], "update": [...]}}}) adds each note under
 * "add" with a new id and changes the stored note of each id under "update"; the answer lists them
 * under the same keys. A note made from a file or a drive link (the form of edit2.php) is a note of
 * type 5 whose link is the file's; so is an uploaded file. Cancelling a merge names the merge by its hash; an unknown hash
 * is reported in the results.
 */
final class NotesHandler {
    private final AuthHandler auth;
    private final Map<String, List<JsonObject>> notes = new HashMap<>();
    private int nextId = 1;
    /** The events feed, which records each note added to an entity. */
    EventsHandler events;

    NotesHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("POST", "/private/api/v2/json/notes/set", this::set);
        router.add("POST", "/private/api/v2/json/catalogs/{id}/notes/set", this::set);
        router.add("POST", "/private/notes/edit2.php", this::addWithFile);
        router.add("POST", "/private/notes/upload.php", this::upload);
        router.add("POST", "/ajax/merge/cancel", this::cancelMerge);
    }

    /** The notes of an account on one entity, oldest first. */
    List<JsonObject> notes(String accountId, String elementId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject note : notes.getOrDefault(accountId, List.of())) {
            if (note.has("elementId") && elementId.equals(note.get("elementId").getAsString())) {
                result.add(note);
            }
        }
        return result;
    }

    private Object set(Request request) {
        Store.Session session = auth.requireSession(request);
        JsonObject batch = member(member(request.body, "request"), "notes");
        if (batch == null) {
            throw ApiError.invalidParam("request.notes", "A notes batch is required");
        }
        List<JsonObject> stored = notes.computeIfAbsent(session.accountId, id -> new ArrayList<>());
        JsonObject content = new JsonObject();
        if (batch.has("add") && batch.get("add").isJsonArray()) {
            JsonArray added = new JsonArray();
            for (JsonElement element : batch.getAsJsonArray("add")) {
                JsonObject note = element.getAsJsonObject().deepCopy();
                note.addProperty("id", String.valueOf(nextId++));
                if (request.pathParams.containsKey("id")) {
                    note.addProperty("elementId", request.pathParams.get("id"));
                }
                stored.add(note);
                added.add(note);
                recordNoteAdded(session, note);
            }
            content.add("add", added);
        }
        if (batch.has("update") && batch.get("update").isJsonArray()) {
            JsonArray updated = new JsonArray();
            for (JsonElement element : batch.getAsJsonArray("update")) {
                JsonObject change = element.getAsJsonObject();
                JsonObject note = find(stored, change.has("id") ? change.get("id").getAsString() : null);
                if (note == null) {
                    return error("Note not found", "404");
                }
                for (Map.Entry<String, JsonElement> field : change.entrySet()) {
                    note.add(field.getKey(), field.getValue().deepCopy());
                }
                updated.add(note);
            }
            content.add("update", updated);
        }
        JsonObject response = new JsonObject();
        response.add("notes", content);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    /** A note on a lead (element type 2), contact (1), company (3), task (4) or customer (12) is an event of it. */
    private void recordNoteAdded(Store.Session session, JsonObject note) {
        String type = Map.of("1", "contact", "2", "lead", "3", "company", "4", "task", "12", "customer")
                .get(note.has("elementType") ? note.get("elementType").getAsString() : "");
        if (type != null && note.has("elementId")) {
            events.addEvent(session.accountId, "common_note_added", type, note.get("elementId").getAsString(), session.key.userId, null);
        }
    }

    private Object addWithFile(Request request) {
        Store.Session session = auth.requireSession(request);
        String name = request.required("BODY");
        String link = request.field("LINK");
        if (link == null) {
            link = "/download/" + request.required("FILE_UUID") + "/" + request.required("VERSION_UUID") + "/" + name;
        }
        JsonObject note = new JsonObject();
        note.addProperty("id", String.valueOf(nextId++));
        note.addProperty("noteType", 5);
        note.addProperty("text", name);
        note.addProperty("link", link);
        note.addProperty("elementId", request.required("ELEMENT_ID"));
        note.addProperty("elementType", Integer.parseInt(request.required("ELEMENT_TYPE")));
        notes.computeIfAbsent(session.accountId, id -> new ArrayList<>()).add(note);
        JsonObject file = new JsonObject();
        file.addProperty("link", link);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("id", note.get("id").getAsString());
        attachment.addProperty("text", name);
        attachment.add("file", file);
        JsonObject answer = new JsonObject();
        answer.add("attachment", attachment);
        return answer;
    }

    /** An uploaded file (multipart, its part named "file") becomes a file note on the element; its content is not kept. */
    private Object upload(Request request) {
        Store.Session session = auth.requireSession(request);
        JsonObject note = new JsonObject();
        note.addProperty("id", String.valueOf(nextId++));
        note.addProperty("noteType", 5);
        note.addProperty("text", request.required("file"));
        note.addProperty("elementId", request.required("ELEMENT_ID"));
        note.addProperty("elementType", request.required("ELEMENT_TYPE"));
        notes.computeIfAbsent(session.accountId, id -> new ArrayList<>()).add(note);
        return new JsonObject();
    }

    /** No merge is kept here, so every hash is reported as not found. */
    private Object cancelMerge(Request request) {
        auth.requireSession(request);
        JsonObject failed = new JsonObject();
        failed.addProperty("hash", request.required("hash"));
        failed.addProperty("error", "Merge not found");
        JsonArray results = new JsonArray();
        results.add(failed);
        JsonObject report = new JsonObject();
        report.add("results", results);
        report.add("items", new JsonArray());
        JsonObject response = new JsonObject();
        response.add("report", report);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    private static JsonObject find(List<JsonObject> stored, String id) {
        for (JsonObject note : stored) {
            if (note.get("id").getAsString().equals(id)) {
                return note;
            }
        }
        return null;
    }

    private static JsonObject error(String error, String code) {
        JsonObject response = new JsonObject();
        response.addProperty("error", error);
        response.addProperty("error_code", code);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    private static JsonObject member(JsonObject object, String name) {
        return object == null || !object.has(name) || !object.get(name).isJsonObject() ? null : object.getAsJsonObject(name);
    }
}
