/*
 * Header model for an unsorted lead's card, tagged with the entity type "unsorted". A freshly made
 * header starts on section 1, while one rebuilt from a parcel takes its section from the base
 * class's parcel data. In both cases cardModel stays null until setCardModel is called.
 */
package com.zalravo.prototype.presentation.modules.unsorted.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModelImpl;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;

/**
 * Header of an unsorted (incoming) lead's card. Its card data, whose contacts the header counts, is
 * not parcelled.
 */
public class UnsortedSectionViewModel extends HeaderViewModelImpl<FullLeadModel> {

    private CardModel<FullLeadModel> cardModel;

    public UnsortedSectionViewModel() {
        setCurrentSectionId(1);
    }

    public UnsortedSectionViewModel(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String entityType() {
        // The same fixed string for every instance, so code that matches on the entity type must
        // use exactly "unsorted".
        return "unsorted";
    }

    public CardModel<FullLeadModel> getCardModel() {
        return cardModel;
    }

    public void setCardModel(CardModel<FullLeadModel> cardModel) {
        this.cardModel = cardModel;
    }

    public static final Parcelable.Creator<UnsortedSectionViewModel> CREATOR = new Parcelable.Creator<UnsortedSectionViewModel>() {
        @Override
        public UnsortedSectionViewModel createFromParcel(Parcel source) {
            return new UnsortedSectionViewModel(source);
        }

        @Override
        public UnsortedSectionViewModel[] newArray(int size) {
            return new UnsortedSectionViewModel[size];
        }
    };
}
