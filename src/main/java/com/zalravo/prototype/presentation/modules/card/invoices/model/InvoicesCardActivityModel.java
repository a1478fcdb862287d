/*
 * Parcelable screen model of the invoice card. All state and parcelling come from the card model
 * base, typed to FullInvoicesModel. This class only adds the CREATOR that Android needs to rebuild
 * it.
 */
package com.zalravo.prototype.presentation.modules.card.invoices.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.modules.card.model.CardActivityModelImpl;

/**
 * Screen model of the invoice card: the card model of the invoice.
 */
public class InvoicesCardActivityModel extends CardActivityModelImpl<FullInvoicesModel> {

    /**
     * Android looks up this CREATOR by name when unparcelling. Each instance is rebuilt through
     * the Parcel constructor, which reads in the base class's order.
     */
    public static final Parcelable.Creator<InvoicesCardActivityModel> CREATOR = new Parcelable.Creator<InvoicesCardActivityModel>() {
        @Override
        public InvoicesCardActivityModel createFromParcel(Parcel in) {
            return new InvoicesCardActivityModel(in);
        }

        @Override
        public InvoicesCardActivityModel[] newArray(int size) {
            return new InvoicesCardActivityModel[size];
        }
    };

    public InvoicesCardActivityModel() {
    }

    public InvoicesCardActivityModel(Parcel in) {
        super(in);
    }
}
