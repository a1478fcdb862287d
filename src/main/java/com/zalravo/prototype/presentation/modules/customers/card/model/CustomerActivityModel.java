/*
 * Holds the customer card's screen state and carries it through a Parcel. The base card state is
 * written first, then the period list, then the status-button flag. The Parcel constructor reads
 * them back in that same order, so a new field has to be added at the same point on both sides.
 */
package com.zalravo.prototype.presentation.modules.customers.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.modules.card.model.CardActivityModelImpl;
import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen model of the customer card: the card model of the customer, the customers periods its
 * status is one of, and whether the status button is shown.
 */
public class CustomerActivityModel extends CardActivityModelImpl<CustomerFullModel> {

    private List<CustomersPeriodModel> periodModels = new ArrayList<>();
    private boolean showStatusButton;

    public static final Parcelable.Creator<CustomerActivityModel> CREATOR = new Parcelable.Creator<CustomerActivityModel>() {
        @Override
        public CustomerActivityModel createFromParcel(Parcel in) {
            return new CustomerActivityModel(in);
        }

        @Override
        public CustomerActivityModel[] newArray(int size) {
            return new CustomerActivityModel[size];
        }
    };

    public CustomerActivityModel() {
    }

    public CustomerActivityModel(Parcel in) {
        super(in);
        // The list filled here is the one the field initializer made, which already exists because
        // field initializers run right after super(in).
        in.readTypedList(periodModels, CustomersPeriodModel.CREATOR);
        showStatusButton = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(periodModels);
        // The flag goes as one byte, 1 or 0, and is read back as true for any non-zero byte.
        parcel.writeByte((byte) (showStatusButton ? 1 : 0));
    }

    public List<CustomersPeriodModel> getPeriodModels() {
        return periodModels;
    }

    public void setPeriodModels(List<CustomersPeriodModel> periodModels) {
        this.periodModels = periodModels;
    }

    public boolean isShowStatusButton() {
        return showStatusButton;
    }

    public void setShowStatusButton(boolean showStatusButton) {
        this.showStatusButton = showStatusButton;
    }
}
