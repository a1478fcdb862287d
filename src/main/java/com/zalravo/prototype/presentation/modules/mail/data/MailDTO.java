/*
 * Carries the data a mail screen starts from across Android components as a Parcelable: eight
 * optional strings that writeToParcel and the Parcel constructor handle in the same fixed order.
 * Code builds it with the public no-argument constructor and the setters; CREATOR rebuilds it from
 * a Parcel.
 */
package com.zalravo.prototype.presentation.modules.mail.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a mail is written from: the address it goes to, the entity (type and id) it is filed
 * under, the contact it is addressed to, and the lead and customer open when it was started.
 */
public class MailDTO implements Parcelable {
    /**
     * Android needs this to recreate the object from a Parcel; newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<MailDTO> CREATOR = new Parcelable.Creator<MailDTO>() {
        @Override
        public MailDTO createFromParcel(Parcel source) {
            return new MailDTO(source);
        }

        @Override
        public MailDTO[] newArray(int size) {
            return new MailDTO[size];
        }
    };

    /**
     * Built with the empty constructor, every field starts null.
     */
    private String contactEmail;
    private String entityType;
    private String entityId;
    private String contactId;
    private String contactName;
    private String contactType;
    private String currentLeadId;
    private String currentCustomerId;

    public MailDTO() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: email, entity type, entity id, contact id,
     * name, type, lead id, customer id. Adding, removing or moving a field here without the same
     * change there shifts every later value into the wrong field.
     */
    protected MailDTO(Parcel in) {
        contactEmail = in.readString();
        entityType = in.readString();
        entityId = in.readString();
        contactId = in.readString();
        contactName = in.readString();
        contactType = in.readString();
        currentLeadId = in.readString();
        currentCustomerId = in.readString();
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getCurrentLeadId() {
        return currentLeadId;
    }

    public void setCurrentLeadId(String currentLeadId) {
        this.currentLeadId = currentLeadId;
    }

    public String getCurrentCustomerId() {
        return currentCustomerId;
    }

    public void setCurrentCustomerId(String currentCustomerId) {
        this.currentCustomerId = currentCustomerId;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so any field may be left
        // unset.
        dest.writeString(contactEmail);
        dest.writeString(entityType);
        dest.writeString(entityId);
        dest.writeString(contactId);
        dest.writeString(contactName);
        dest.writeString(contactType);
        dest.writeString(currentLeadId);
        dest.writeString(currentCustomerId);
    }
}
