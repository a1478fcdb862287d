package app.contact;

import caltarex.messenger.ContactValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact read from the device's address book, to be imported: the contact entity to send plus
 * the address book's id of the contact (requestId) and its phones, emails and messenger handles.
 */
public class ContactData extends ContactEntity {

    /** A contact form's save: the entity's id (none for a new one) and its company. */
    private String id;
    private String company_id;

    private transient String requestId;
    private transient List<ContactValue> phones = new ArrayList<>();
    private transient List<ContactValue> emails = new ArrayList<>();
    private transient List<ContactValue> ims = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompanyId(String companyId) {
        this.company_id = companyId;
    }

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
