package com.zalravo.prototype.presentation.modules.contact.card.header;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModelImpl;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;

import java.util.List;

/**
 * Header of a contact or company card. Besides the entity it holds whether the user is on the free
 * plan (parcelled), and the entity's tags and card data (not parcelled).
 */
public class ContactCardHeaderModel extends HeaderViewModelImpl<FullContactModel> {

    private boolean freeUser;
    private List<TagModel> tags;
    private CardModel<FullContactModel> cardModel;

    public ContactCardHeaderModel() {
        setCurrentSectionId(1);
    }

    /**
     * Reads the flag after the superclass fields, in the order writeToParcel writes it.
     */
    public ContactCardHeaderModel(Parcel in) {
        super(in);
        freeUser = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(freeUser ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * "companies" for a company card, "contacts" otherwise.
     */
    @Override
    public String entityType() {
        return getBaseModel() != null && "company".equals(getBaseModel().getType()) ? "companies" : "contacts";
    }

    public boolean isFreeUser() {
        return freeUser;
    }

    public void setFreeUser(boolean freeUser) {
        this.freeUser = freeUser;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public CardModel<FullContactModel> getCardModel() {
        return cardModel;
    }

    public void setCardModel(CardModel<FullContactModel> cardModel) {
        this.cardModel = cardModel;
    }

    public static final Parcelable.Creator<ContactCardHeaderModel> CREATOR = new Parcelable.Creator<ContactCardHeaderModel>() {
        @Override
        public ContactCardHeaderModel createFromParcel(Parcel source) {
            return new ContactCardHeaderModel(source);
        }

        @Override
        public ContactCardHeaderModel[] newArray(int size) {
            return new ContactCardHeaderModel[size];
        }
    };
}
