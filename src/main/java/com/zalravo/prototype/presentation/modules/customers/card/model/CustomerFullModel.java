package com.zalravo.prototype.presentation.modules.customers.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.models.BaseModelImpl;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A customer as its card shows it: id and name, its status (purchase period), the date of its next
 * purchase and the price of it, the date of its closest task, its creation date and its tags.
 * Dates are in milliseconds; 0 means none.
 */
public class CustomerFullModel extends BaseModelImpl implements Parcelable, Serializable, app.messenger.LinkedEntity {

    public static final Parcelable.Creator<CustomerFullModel> CREATOR = new Parcelable.Creator<CustomerFullModel>() {
        @Override
        public CustomerFullModel createFromParcel(Parcel in) {
            return new CustomerFullModel(in);
        }

        @Override
        public CustomerFullModel[] newArray(int size) {
            return new CustomerFullModel[size];
        }
    };

    private String statusId;
    private long nextDate;
    private long price;
    private long closeTaskDate;
    private long dateCreate;
    private List<TagModel> tags = new ArrayList<>();
    /** The customer's linked contacts, which the card header counts. */
    private List<ContactModel> contactModels = new ArrayList<>();

    public CustomerFullModel() {
    }

    public CustomerFullModel(String id) {
        super(id);
    }

    /**
     * Reads in the order writeToParcel writes, after the id.
     */
    public CustomerFullModel(Parcel in) {
        super(in);
        this.name = in.readString();
        this.statusId = in.readString();
        this.nextDate = in.readLong();
        this.price = in.readLong();
        this.closeTaskDate = in.readLong();
        this.dateCreate = in.readLong();
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
        this.contactModels = in.createTypedArrayList(ContactModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.statusId);
        dest.writeLong(this.nextDate);
        dest.writeLong(this.price);
        dest.writeLong(this.closeTaskDate);
        dest.writeLong(this.dateCreate);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.contactModels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The responsible user an edited contact hands on to its linked entities; null while unchanged. */
    private com.zalravo.prototype.presentation.models.account.UserAccountModel responsibleUser;

    @Override
    public void setResponsibleUser(com.zalravo.prototype.presentation.models.account.UserAccountModel responsibleUser) {
        this.responsibleUser = responsibleUser;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public long getNextDate() {
        return nextDate;
    }

    public void setNextDate(long nextDate) {
        this.nextDate = nextDate;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getCloseTaskDate() {
        return closeTaskDate;
    }

    public void setCloseTaskDate(long closeTaskDate) {
        this.closeTaskDate = closeTaskDate;
    }

    public long getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(long dateCreate) {
        this.dateCreate = dateCreate;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public List<ContactModel> getContactModels() {
        return contactModels;
    }

    public void setContactModels(List<ContactModel> contactModels) {
        this.contactModels = contactModels;
    }
}
