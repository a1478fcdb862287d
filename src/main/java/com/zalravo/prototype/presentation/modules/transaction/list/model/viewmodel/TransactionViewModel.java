/*
 * Holds which entity's transactions the list shows and the rows built for it, on top of
 * PreparebleModelImpl. The row list has no setter, so it is filled and cleared through
 * getTransactionItems, and the list fragment copies it whole into its adapter. After recreation
 * from a parcel, baseModel is null and the row list is empty until they are set again.
 */
package com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The transaction list of one entity (the base model): the rows shown so far.
 */
public class TransactionViewModel extends PreparebleModelImpl {
    public static final Parcelable.Creator<TransactionViewModel> CREATOR = new Parcelable.Creator<TransactionViewModel>() {
        @Override
        public TransactionViewModel createFromParcel(Parcel source) {
            return new TransactionViewModel(source);
        }

        @Override
        public TransactionViewModel[] newArray(int size) {
            return new TransactionViewModel[size];
        }
    };

    private BaseModel baseModel;
    private List<AbstractFlexibleItemViewModel> transactionItems = new ArrayList<>();

    public TransactionViewModel() {
    }

    /**
     * Only the prepared flag is parcelled; the rows are loaded again.
     */
    public TransactionViewModel(Parcel in) {
        super(in);
    }

    public BaseModel getBaseModel() {
        return baseModel;
    }

    public void setBaseModel(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    public List<AbstractFlexibleItemViewModel> getTransactionItems() {
        return transactionItems;
    }
}
