package app.request;

import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts or companies a form saves along with its entity, as the private API takes them.
 */
public class ContactsWrapper {

    private final List<ContactPojo> contacts;

    public ContactsWrapper(List<ContactPojo> contacts) {
        this.contacts = contacts != null ? contacts : new ArrayList<>();
    }

    /** The second list (entities to add) is sent by no caller, so only the updates are kept. */
    public ContactsWrapper(List<ContactPojo> contacts, List<ContactPojo> add) {
        this(contacts);
    }

    public List<ContactPojo> getContacts() {
        return contacts;
    }

    public boolean isEmpty() {
        return contacts.isEmpty();
    }
}
