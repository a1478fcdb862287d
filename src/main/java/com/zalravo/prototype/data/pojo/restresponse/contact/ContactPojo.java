package com.zalravo.prototype.data.pojo.restresponse.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A contact or company of the private API, as sent in an update and as the server answers an
 * import: its id, the company it belongs to, the contacts of a company, the leads it is linked to
 * and when it was updated.
 */
public class ContactPojo {

    @SerializedName("id")
    private String id;

    @SerializedName("company_id")
    private String company_id;

    @SerializedName("contacts_id")
    private List<String> contactsId;

    @SerializedName("linked_leads_id")
    private String[] linked_leads_id;

    @SerializedName("updated_at")
    private String updated_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public List<String> getContactsId() {
        return contactsId;
    }

    public void setContactsId(List<String> contactsId) {
        this.contactsId = contactsId;
    }

    public String[] getLinked_leads_id() {
        return linked_leads_id;
    }

    public void setLinked_leads_id(String[] linked_leads_id) {
        this.linked_leads_id = linked_leads_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
