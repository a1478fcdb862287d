/*
 * Reads the device address book into contact data and queues chosen contacts for upload.
 * readContacts merges four ContentResolver queries into one map keyed by contact id, then copies
 * phones and emails into PHONE and EMAIL custom fields. importContacts strips each contact down to
 * name, custom fields and tags, splits the list into batches of BATCH_SIZE, and stores them as
 * JSON through ContactStorage. It then starts ImportContactService from the lambda passed with the
 * save. Tags come straight from TagsInteractor for the "contacts" entity.
 */
package app.interactor

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import app.contact.ContactData
import app.contact.ContactEntity
import app.contactimport.ContactRecord
import app.lead.model.CustomField
import app.lead.model.CustomFieldValue
import app.tags.TagEntity
import app.tags.TagsInteractor
import caltarex.contactsync.ContactStorage
import caltarex.messenger.ContactValue
import caltarex.zi0.e
import com.google.gson.Gson
import com.zalravo.prototype.presentation.modules.sync.service.ImportContactService
import java.util.UUID
import javax.inject.Inject

/**
 * The contact import: reads the device's address book, lists the contact tags to choose from, and
 * queues the chosen contacts in batches that ImportContactService sends to the server.
 */
class ContactsImportInteractor @Inject constructor(
    private val context: Context,
    private val tagsInteractor: TagsInteractor,
    private val contactStorage: ContactStorage
) {

    companion object {
        // Contacts per queued batch (one server request each).
        const val BATCH_SIZE = 50
    }

    /**
     * The address book's contacts with their phones, emails and messenger handles; the phones
     * and emails are also the contact's PHONE and EMAIL fields. Read on subscription.
     */
    fun getContacts(): e<List<ContactData>> = e.q { e.U(readContacts()) }

    /**
     * The account's contact tags; fails with EmptyResultException when there are none.
     */
    fun getTags(): e<List<TagEntity>> = tagsInteractor.getTags("contacts")

    /**
     * Queues the contacts as JSON batches and starts the import service.
     */
    fun importContacts(contacts: List<ContactEntity>): e<Boolean> {
        // One Gson instance serialises every batch of this call.
        val gson = Gson()
        // chunked keeps the order and leaves a smaller last batch, so 120 contacts give batches of
        // 50, 50 and 20. Each batch gets a fresh random UUID, its JSON and its size. An empty list
        // gives no records.
        val records = contacts.chunked(BATCH_SIZE).map { batch ->
            ContactRecord(UUID.randomUUID().toString(), gson.toJson(batch.map { it.toImportEntity() }), batch.size)
        }
        // The service is started from the lambda passed to the save's result rather than up front.
        // The lambda hands that result back unchanged.
        return contactStorage.saveContactsJsonToDataBase(records).X { saved ->
            context.startService(Intent(context, ImportContactService::class.java))
            saved
        }
    }

    // Only the fields the server takes (the address book's lists stay behind).
    private fun ContactEntity.toImportEntity(): ContactEntity {
        // A fresh entity copies only name, custom fields and tags, so the serialised batch carries
        // none of the contact's other properties.
        val entity = ContactEntity()
        entity.name = name
        entity.customFields = customFields
        entity.tags = tags
        return entity
    }

    private fun readContacts(): List<ContactData> {
        // LinkedHashMap keeps the address book's order in the result and lets the later queries
        // find a contact by its id.
        val contacts = LinkedHashMap<String, ContactData>()
        val resolver = context.contentResolver
        // A null cursor just skips this pass. use closes the cursor even if reading throws.
        resolver.query(ContactsContract.Contacts.CONTENT_URI,
                arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val contact = ContactData()
                contact.requestId = cursor.getString(0)
                contact.name = cursor.getString(1)
                // The row's _ID is the key that the phone, email and messenger rows match through
                // their CONTACT_ID column.
                contacts[contact.requestId] = contact
            }
        }
        resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows whose CONTACT_ID is not in the map are dropped by the safe call. The
                // numeric type becomes a label through phoneType.
                contacts[cursor.getString(0)]?.phones?.add(ContactValue(phoneType(cursor.getInt(2)), cursor.getString(1)))
            }
        }
        resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS,
                        ContactsContract.CommonDataKinds.Email.TYPE), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                contacts[cursor.getString(0)]?.emails?.add(ContactValue(emailType(cursor.getInt(2)), cursor.getString(1)))
            }
        }
        // Messenger handles live in the generic Data table, so this query filters by the Im MIME
        // type; the selection argument fills the ? placeholder.
        resolver.query(ContactsContract.Data.CONTENT_URI,
                arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.Im.DATA,
                        ContactsContract.CommonDataKinds.Im.PROTOCOL),
                ContactsContract.Data.MIMETYPE + " = ?", arrayOf(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE), null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // The PROTOCOL column is read as a string as it stands and stored as the value's
                // type, with no mapping as phones and emails get.
                contacts[cursor.getString(0)]?.ims?.add(ContactValue(cursor.getString(2), cursor.getString(1)))
            }
        }
        // Fields are built only after all phone and email rows are in, since addField copies the
        // lists as they are at that moment. Messenger handles get no field.
        for (contact in contacts.values) {
            addField(contact, "PHONE", contact.phones)
            addField(contact, "EMAIL", contact.emails)
        }
        // A new list of the map's values, in insertion order.
        return ArrayList(contacts.values)
    }

    private fun addField(contact: ContactData, code: String, values: List<ContactValue>) {
        // A contact with no values of a kind gets no field for it rather than an empty one.
        if (values.isEmpty()) return
        val field = CustomField()
        field.code = code
        field.values = values.map { value ->
            CustomFieldValue().also {
                it.value = value.value
                // The label from phoneType or emailType goes into enumValue (TYPE_MOBILE gives
                // "MOB", for example). The number or address goes into value.
                it.enumValue = value.type
            }
        }.toMutableList()
        // Writing by code replaces any field already stored under PHONE or EMAIL.
        contact.customFields[code] = field
    }

    /**
     * Work and home fax both map to "FAX". Any type not listed, including custom ones, becomes
     * "OTHER".
     */
    private fun phoneType(type: Int): String = when (type) {
        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> "MOB"
        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "WORK"
        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> "FAX"
        ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "HOME"
        else -> "OTHER"
    }

    /**
     * Home email maps to "PRIV". Mobile, custom and other types become "OTHER".
     */
    private fun emailType(type: Int): String = when (type) {
        ContactsContract.CommonDataKinds.Email.TYPE_WORK -> "WORK"
        ContactsContract.CommonDataKinds.Email.TYPE_HOME -> "PRIV"
        else -> "OTHER"
    }
}
