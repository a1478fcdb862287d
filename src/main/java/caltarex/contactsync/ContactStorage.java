/*
 * Declares storage operations for imported contacts: saving a list of records, deleting entries by
 * id, and loading the stored entities for one account.
 */
package caltarex.contactsync;

import caltarex.zi0.e;
import app.contactimport.ContactRecord;

import com.zalravo.prototype.presentation.modules.sync.model.ImportContactRealmEntity;

import java.util.List;

public interface ContactStorage {
    e<Boolean> saveContactsJsonToDataBase(List<ContactRecord> contacts);

    e<Boolean> deleteContactBatchById(String contactId);

    e<List<ImportContactRealmEntity>> loadSendJsonFromDatabase(String accountId);
}
