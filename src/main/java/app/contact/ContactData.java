package app.contact;

import caltarex.messenger.ContactValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact read from the device's address book, to be imported: the contact entity to send plus
 * the address book's id of the contact (requestId) and its phones, emails and messenger handles.
 */
public class ContactData extends ContactEntity {

    private transient String requestId;
    private transient List<ContactValue> phones = new ArrayList<>();
    private transient List<ContactValue> emails = new ArrayList<>();
    private transient List<ContactValue> ims = new ArrayList<>();

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<ContactValue> getPhones() {
        return phones;
    }

    public List<ContactValue> getEmails() {
        return emails;
    }

    public List<ContactValue> getIms() {
        return ims;
    }
}
