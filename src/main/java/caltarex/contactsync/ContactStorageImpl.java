/*
 * Implements contact storage over Realm. Each operation passes the held configuration and a lambda
 * to RealmDatabaseProvider.getInstance and returns that call's result. Saving first converts
 * records with toRealmEntities, which stamps the current account id on each entity. Loading
 * filters on that same accountId field, so saved records come back only for a matching account id.
 */
package caltarex.contactsync;

import caltarex.zi0.e;
import app.contactimport.ContactRecord;

import com.zalravo.prototype.data.util.RealmDatabaseProvider;
import com.zalravo.prototype.presentation.modules.sync.model.ImportContactRealmEntity;

import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ContactStorageImpl implements ContactStorage {

    /**
     * Realm configuration handed to every provider call; it is public and mutable, so reassigning
     * it changes where later calls read and write.
     */
    public RealmConfiguration configuration;

    public ContactStorageImpl(RealmConfiguration realmConfiguration) {
        this.configuration = realmConfiguration;
    }

    /**
     * Copies id, JSON and count from each record, under the current account; an empty input yields an empty list.
     */
    public final List<ImportContactRealmEntity> toRealmEntities(List<ContactRecord> contacts) {
        List<ImportContactRealmEntity> realmContacts = new ArrayList<>();

        for (ContactRecord entry : contacts) {
            ImportContactRealmEntity entity = new ImportContactRealmEntity(entry.getId(), entry.getJson(), entry.getCount());
            // Kept under the current account, the one loadSendJsonFromDatabase reads by.
            entity.setAccountId(com.zalravo.prototype.presentation.di.ZalravoApp.getAppComponent().accountPreferenceUtils().getAccountId());
            realmContacts.add(entity);
        }

        return realmContacts;
    }

    @Override
    public e<Boolean> deleteContactBatchById(String contactId) {
        return RealmDatabaseProvider.getInstance(configuration, realm -> {
            // Deletes every entity whose id field equals contactId; when none match, nothing is
            // removed and the lambda still returns true.
            realm.where(ImportContactRealmEntity.class)
                    .equalTo("id", contactId)
                    .findAll()
                    .deleteAllFromRealm();
            return true;
        }, "no_tag");
    }

    @Override
    public e<Boolean> saveContactsJsonToDataBase(List<ContactRecord> contacts) {
        return RealmDatabaseProvider.getInstance(configuration, realm -> {
            // The whole converted list is copied in one call; an empty contacts list becomes an
            // empty entity list.
            realm.copyToRealm(toRealmEntities(contacts));
            return true;
        }, "no_tag");
    }

    @Override
    public e<List<ImportContactRealmEntity>> loadSendJsonFromDatabase(String accountId) {
        // Exact match on accountId, returning the query results as the list value.
        return RealmDatabaseProvider.getInstance(configuration, realm -> realm
                .where(ImportContactRealmEntity.class)
                .equalTo("accountId", accountId)
                .findAll(), "no_tag");
    }
}
