package com.zalravo.prototype.presentation.modules.leads.main.model;

import android.os.Parcel;

import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModelImpl;

import java.io.Serializable;

/**
 * Screen model of the lead card: the card model of a lead with its header and tab bar.
 */
public class LeadActivityModel extends CardActivityModelImpl<FullLeadModel> implements Serializable {

    public LeadActivityModel() {
    }

    public LeadActivityModel(Parcel in) {
        super(in);
    }

    public static final Creator<LeadActivityModel> CREATOR = new Creator<LeadActivityModel>() {
        @Override
        public LeadActivityModel createFromParcel(Parcel source) {
            return new LeadActivityModel(source);
        }

        @Override
        public LeadActivityModel[] newArray(int size) {
            return new LeadActivityModel[size];
        }
    };
}
