/*
 * Implements ImportContactsApi with stored batches and server calls. Loading and deleting batches
 * go through ContactStorage, using the account id from AccountPreferenceUtils. Adding and linking
 * build an ImportContactsRestApi from RetrofitApiFactory on each call. The class keeps no state
 * beyond these three collaborators.
 */
package app.importdata;

import caltarex.contactsync.ContactStorage;
import caltarex.zi0.e;

import app.preferences.AccountPreferenceUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;
import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.presentation.modules.sync.model.ImportContactRealmEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ImportContactsApi on the stored batches (ContactStorage) and the server's import API. Entity
 * types are sent in the plural of the API's paths ("contact" goes to "contacts").
 */
public class ImportContactsRepository implements ImportContactsApi {

    private final ContactStorage storage;
    private final AccountPreferenceUtils preferences;
    private final RetrofitApiFactory apiFactory;

    public ImportContactsRepository(ContactStorage storage, AccountPreferenceUtils preferences, RetrofitApiFactory apiFactory) {
        this.storage = storage;
        this.preferences = preferences;
        this.apiFactory = apiFactory;
    }

    @Override
    public e<List<ImportContactRealmEntity>> getImportEntities() {
        return storage.loadSendJsonFromDatabase(preferences.getAccountId());
    }

    @Override
    public e<List<ContactPojo>> addEntities(String json, String type) {
        final JsonObject body = new JsonObject();
        // The batch JSON is parsed and nested under "add", so [{...}] is sent as {"add": [{...}]}.
        // A malformed string throws Gson's parse exception before any request is made.
        body.add("add", JsonParser.parseString(json));
        // The type gets an "s" appended for the path. The lambda yields an empty list instead of
        // null when the response or its add list is null.
        return apiFactory.build(ImportContactsRestApi.class)
                .importEntities(type + "s", body)
                .X(response -> response.getResponse() == null || response.getResponse().getAdd() == null
                        ? new ArrayList<>() : response.getResponse().getAdd());
    }

    @Override
    public e<Boolean> linkImportedContacts(ImportContactRealmEntity entity, List<ContactPojo> contacts) {
        // The created contacts' ids become the contacts_id array, sent together with the batch's
        // id. An empty contact list sends an empty array.
        final JsonArray ids = new JsonArray();
        for (ContactPojo contact : contacts) {
            ids.add(contact.getId());
        }
        final JsonObject body = new JsonObject();
        body.addProperty("batch_id", entity.getId());
        body.add("contacts_id", ids);
        // The lambda ignores the response body and yields true.
        return apiFactory.build(ImportContactsRestApi.class).linkContacts(body).X(response -> true);
    }

    @Override
    public e<Boolean> removeImportEntity(String id) {
        return storage.deleteContactBatchById(id);
    }
}
