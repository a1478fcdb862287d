/*
 * Extends a contact with a timeline of notes and the time of its closest open task. Instances are
 * copied from a ContactModel or a CompanyModel, and fillEmptyFullContactModel prepares a new
 * contact with the account's current user as the responsible user and empty linked lists.
 * Parceling is left entirely to ContactModel.
 */
package com.zalravo.prototype.presentation.models.contact;

import android.os.Parcel;
import android.os.Parcelable;

import app.customfield.CustomFieldUtils;
import app.entity.AccountEntity;

import com.zalravo.prototype.presentation.models.account.UserAccountModel;
import com.zalravo.prototype.presentation.models.note.NoteModel;

import java.util.ArrayList;
import java.util.List;

public class FullContactModel extends ContactModel {

    public static final String FULL_CONTACT_MODEL = "FullContactModel";

    private List<NoteModel> timeline;
    /** The time (ms) of the entity's closest open task; null when it has none. */
    private Long closestTask;

    /**
     * Besides the ContactModel copy, this constructor also carries over the company name and the
     * company model.
     */
    public FullContactModel(ContactModel model) {
        super(model);
        this.setCompanyName(model.getCompanyName());
        this.setCompanyModel(model.getCompanyModel());
    }

    /**
     * Sets the responsible user to the account's current user and gives linked lead ids, lead
     * models, tags and contact models new empty lists, so later code can add to them without null
     * checks.
     */
    public void fillEmptyFullContactModel(AccountEntity accountEntity) {
        UserAccountModel responsibleUser = CustomFieldUtils.getCurrentUser(accountEntity);
        this.setResponsibleUser(responsibleUser);
        this.setLinkedLeadsIds(new ArrayList<>());
        this.setLeadModels(new ArrayList<>());
        this.setTags(new ArrayList<>());
        this.setContactModels(new ArrayList<>());
    }

    public FullContactModel(CompanyModel model) {
        super(model);
    }

    public FullContactModel() {
        super();
    }

    public FullContactModel(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only superclass state is written, so timeline and closestTask come back null after a Parcel
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public List<NoteModel> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<NoteModel> timeline) {
        this.timeline = timeline;
    }

    public Long getClosestTask() {
        return closestTask;
    }

    public void setClosestTask(Long closestTask) {
        this.closestTask = closestTask;
    }

    public static final Parcelable.Creator<FullContactModel> CREATOR = new Parcelable.Creator<FullContactModel>() {
        @Override
        public FullContactModel createFromParcel(Parcel in) {
            return new FullContactModel(in);
        }

        @Override
        public FullContactModel[] newArray(int size) {
            return new FullContactModel[size];
        }
    };
}
