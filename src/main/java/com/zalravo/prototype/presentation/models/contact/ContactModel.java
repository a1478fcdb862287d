package com.zalravo.prototype.presentation.models.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A contact: a CompanyModel with first and last name and the company it works for (its name and,
 * once loaded, its model). Its type ("contact", or "company" where it stands for a company) is the
 * one its creator sets; one with none is a contact (entity type 1).
 */
public class ContactModel extends CompanyModel implements Parcelable, Serializable {

    public static final Parcelable.Creator<ContactModel> CREATOR = new Parcelable.Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    private String firstName;
    private String lastName;
    private String companyName;
    private CompanyModel companyModel;

    public ContactModel() {
    }

    /**
     * Copies the company-level fields; for a ContactModel also its names. The company name and
     * model are left to the caller.
     */
    public ContactModel(CompanyModel model) {
        super(model);
        if (model instanceof ContactModel) {
            this.firstName = ((ContactModel) model).firstName;
            this.lastName = ((ContactModel) model).lastName;
        }
    }

    public ContactModel(Parcel in) {
        super(in);
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.companyName = in.readString();
        this.companyModel = in.readParcelable(CompanyModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.companyName);
        dest.writeParcelable(this.companyModel, flags);
    }

    @Override
    public int getEntityType() {
        return TYPE_COMPANY.equals(getType()) ? 3 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public CompanyModel getCompanyModel() {
        return companyModel;
    }

    public void setCompanyModel(CompanyModel companyModel) {
        this.companyModel = companyModel;
    }
}
