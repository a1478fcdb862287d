package com.zalravo.prototype.presentation.modules.contact.card;

import android.os.Parcel;

import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModelImpl;

import java.io.Serializable;

/**
 * Screen model of the contact (or company) card: the card model of the contact with its header,
 * tab bar and the tab that is open. The open tab is parcelled after the base state.
 */
public class ContactCardActivityModel extends CardActivityModelImpl<FullContactModel> implements Serializable {
    private int currentTab;

    public ContactCardActivityModel() {
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.currentTab);
    }

    public ContactCardActivityModel(Parcel in) {
        super(in);
        this.currentTab = in.readInt();
    }

    public static final Creator<ContactCardActivityModel> CREATOR = new Creator<ContactCardActivityModel>() {
        @Override
        public ContactCardActivityModel createFromParcel(Parcel source) {
            return new ContactCardActivityModel(source);
        }

        @Override
        public ContactCardActivityModel[] newArray(int size) {
            return new ContactCardActivityModel[size];
        }
    };
}
