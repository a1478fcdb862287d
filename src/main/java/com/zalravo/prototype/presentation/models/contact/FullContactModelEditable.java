/*
 * Adds the extra state an edit screen needs to a full contact: edit holders for the contact and
 * its company, the tags offered through TagsSource, a responsible user chosen during editing, a
 * phone number to insert, an attach target and customer models. An instance is built from a
 * FullContactModel, and callers then fill the remaining fields through setters. The Parcel form
 * appends only the two holders and the available tags to the superclass data, in a fixed order
 * that the Parcel constructor reads back.
 */
package com.zalravo.prototype.presentation.models.contact;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.ExcludeField;
import caltarex.tags.TagsSource;
import app.messenger.LinkedEntity;

import com.zalravo.prototype.presentation.models.account.UserAccountModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;

import java.util.ArrayList;
import java.util.List;

public class FullContactModelEditable extends FullContactModel implements TagsSource {

    @ExcludeField
    private EditModelContactHolderImpl<ContactModel> editModelContactHolder;
    @ExcludeField
    private EditModelCompanyHolderImpl<CompanyModel> editModelCompanyHolder;
    /**
     * Not written to the Parcel, and neither are changedResponsibleUser, insertPhoneNumber,
     * attachType and customerFullModels, so after a Parcel round trip they return to false, null
     * or an empty list.
     */
    private boolean isChangeLinkedEntities;
    private UserAccountModel changedResponsibleUser;

    @ExcludeField
    private List<TagModel> availableTags = new ArrayList<>();
    private String insertPhoneNumber;
    /** What the new entity is attached to once saved (contact, company, customers); null for none. */
    private String attachType;
    @ExcludeField
    private List<CustomerFullModel> customerFullModels = new ArrayList<>();

    public FullContactModelEditable(FullContactModel model) {
        super(model);

        // Custom fields are set again after the superclass copy, using whatever the source model
        // returns from getCustomFields.
        this.setCustomFields(model.getCustomFields());
    }

    /**
     * Assigns the given user to every entity in the list and changes nothing for an empty list; it
     * neither records the user in changedResponsibleUser nor sets isChangeLinkedEntities.
     */
    public void changeResponsibleLinkedEntities(List<? extends LinkedEntity> linkedEntityModels, UserAccountModel changedResponsibleUser) {
        for (LinkedEntity linkedEntity: linkedEntityModels) {
            linkedEntity.setResponsibleUser(changedResponsibleUser);
        }
    }

    public EditModelContactHolderImpl<ContactModel> getEditModelContactHolder() {
        return editModelContactHolder;
    }

    public void setEditModelContactHolder(EditModelContactHolderImpl<ContactModel> editModelContactHolder) {
        this.editModelContactHolder = editModelContactHolder;
    }

    public EditModelCompanyHolderImpl<CompanyModel> getEditModelCompanyHolder() {
        return editModelCompanyHolder;
    }

    public void setEditModelCompanyHolder(EditModelCompanyHolderImpl<CompanyModel> editModelCompanyHolder) {
        this.editModelCompanyHolder = editModelCompanyHolder;
    }

    public boolean isChangeLinkedEntities() {
        return isChangeLinkedEntities;
    }

    public void setChangeLinkedEntities(boolean changeLinkedEntities) {
        isChangeLinkedEntities = changeLinkedEntities;
    }

    public UserAccountModel getChangedResponsibleUser() {
        return changedResponsibleUser;
    }

    public void setChangedResponsibleUser(UserAccountModel changedResponsibleUser) {
        this.changedResponsibleUser = changedResponsibleUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The holders are written with writeSerializable, so their non-transient fields, including
        // model and cachedModel, travel with them, and their transient accountEntity comes back
        // null.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.editModelContactHolder);
        dest.writeSerializable(this.editModelCompanyHolder);
        dest.writeTypedList(this.availableTags);
    }

    /**
     * Reads in the same order as writeToParcel, superclass data first; the two holder casts are
     * unchecked.
     */
    public FullContactModelEditable(Parcel in) {
        super(in);
        this.editModelContactHolder = (EditModelContactHolderImpl<ContactModel>) in.readSerializable();
        this.editModelCompanyHolder = (EditModelCompanyHolderImpl<CompanyModel>) in.readSerializable();
        this.availableTags = in.createTypedArrayList(TagModel.CREATOR);
    }

    @Override
    public List<TagModel> getAvailableTags() {
        return availableTags;
    }

    public void setAvailableTags(List<TagModel> availableTags) {
        this.availableTags = availableTags;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public List<CustomerFullModel> getCustomerFullModels() {
        return customerFullModels;
    }

    public String getInsertPhoneNumber() {
        return insertPhoneNumber;
    }

    public void setInsertPhoneNumber(String insertPhoneNumber) {
        this.insertPhoneNumber = insertPhoneNumber;
    }

    public static final Parcelable.Creator<FullContactModelEditable> CREATOR = new Parcelable.Creator<FullContactModelEditable>() {
        @Override
        public FullContactModelEditable createFromParcel(Parcel in) {
            return new FullContactModelEditable(in);
        }

        @Override
        public FullContactModelEditable[] newArray(int size) {
            return new FullContactModelEditable[size];
        }
    };
}
