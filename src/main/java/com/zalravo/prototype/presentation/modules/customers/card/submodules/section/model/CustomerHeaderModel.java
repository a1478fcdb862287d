/*
 * Header state for a customer card, carried through a Parcel. The superclass writes its own fields
 * first, and this class appends one byte for the free-plan flag, which the Parcel constructor
 * reads back at the same point. Tags, segments and card data live only in memory and come from
 * their setters.
 */
package com.zalravo.prototype.presentation.modules.customers.card.submodules.section.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.segments.Segment;

import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModelImpl;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;

import java.util.List;

/**
 * Header of a customer card. Besides the customer it holds whether the user is on the free plan
 * (parcelled), and the customer's tags, segments and card data (not parcelled).
 */
public class CustomerHeaderModel extends HeaderViewModelImpl<CustomerFullModel> {

    private boolean freeUser;
    private List<TagModel> tags;
    /**
     * Like tags and cardModel, this stays null in a header rebuilt from a parcel until
     * setSegmentModels is called again.
     */
    private List<Segment> segmentModels;
    private CardModel<CustomerFullModel> cardModel;

    public CustomerHeaderModel() {
        setCurrentSectionId(1);
    }

    /**
     * Reads the flag after the superclass fields, in the order writeToParcel writes it.
     */
    public CustomerHeaderModel(Parcel in) {
        super(in);
        freeUser = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // One byte, 1 or 0; the Parcel constructor reads any non-zero byte as true.
        dest.writeByte(freeUser ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String entityType() {
        // Every customer header gives the same type whatever its customer, unlike the contact
        // header, which picks between two.
        return "customers";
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

    public List<Segment> getSegmentModels() {
        return segmentModels;
    }

    public void setSegmentModels(List<Segment> segmentModels) {
        this.segmentModels = segmentModels;
    }

    public CardModel<CustomerFullModel> getCardModel() {
        return cardModel;
    }

    public void setCardModel(CardModel<CustomerFullModel> cardModel) {
        this.cardModel = cardModel;
    }

    public static final Parcelable.Creator<CustomerHeaderModel> CREATOR = new Parcelable.Creator<CustomerHeaderModel>() {
        @Override
        public CustomerHeaderModel createFromParcel(Parcel source) {
            return new CustomerHeaderModel(source);
        }

        @Override
        public CustomerHeaderModel[] newArray(int size) {
            return new CustomerHeaderModel[size];
        }
    };
}
