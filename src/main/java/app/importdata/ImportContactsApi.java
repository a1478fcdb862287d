package app.importdata;

import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;
import com.zalravo.prototype.presentation.modules.sync.model.ImportContactRealmEntity;

import java.util.List;

/**
 * The contact import: the batches of phone contacts stored for import, and the server calls that
 * import one batch and link what it created.
 */
public interface ImportContactsApi {

    /**
     * The batches stored for the current account.
     */
    e<List<ImportContactRealmEntity>> getImportEntities();

    /**
     * Sends a batch's JSON as new entities of the given type ("contact"); gives the entities the
     * server created.
     */
    e<List<ContactPojo>> addEntities(String json, String type);

    /**
     * Links the contacts created from a batch to the account's chats.
     */
    e<Boolean> linkImportedContacts(ImportContactRealmEntity entity, List<ContactPojo> contacts);

    /**
     * Deletes a stored batch once it is imported.
     */
    e<Boolean> removeImportEntity(String id);
}
