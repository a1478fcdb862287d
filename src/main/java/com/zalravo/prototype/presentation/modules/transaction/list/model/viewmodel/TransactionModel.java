/*
 * A plain mutable record of one transaction that can travel both as a Serializable and as a
 * Parcelable. writeToParcel writes id, price, comment and date in that order, and CREATOR reads
 * them back in the same order. A field added to one side must be added to the other at the same
 * position, or every later field is read wrong.
 */
package com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One purchase of a customer as the screens show it: price, comment and date in seconds.
 */
public class TransactionModel implements Serializable, Parcelable {
    /**
     * May be null; the list row then reports itself empty and is never equal to another row.
     */
    private String id;
    private double price;
    private String comment;
    private long date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public static final Parcelable.Creator<TransactionModel> CREATOR = new Parcelable.Creator<TransactionModel>() {
        @Override
        public TransactionModel createFromParcel(Parcel in) {
            TransactionModel model = new TransactionModel();
            model.id = in.readString();
            model.price = in.readDouble();
            model.comment = in.readString();
            model.date = in.readLong();
            return model;
        }

        @Override
        public TransactionModel[] newArray(int size) {
            return new TransactionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeDouble(this.price);
        dest.writeString(this.comment);
        dest.writeLong(this.date);
    }
}
