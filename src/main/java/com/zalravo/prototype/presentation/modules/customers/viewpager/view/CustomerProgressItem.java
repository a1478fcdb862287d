/*
 * Represents a customer-list row that shows a progress view instead of customer data. It reuses
 * the CustomerModel parcel format and pairs itself with CustomerProgressViewHolder for the layout
 * and the holder.
 */
package com.zalravo.prototype.presentation.modules.customers.viewpager.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.customers.CustomerProgressViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel;

import java.util.List;

public class CustomerProgressItem extends CustomerModel {

    /**
     * Rebuilds items through the Parcel constructor, so reading stays in step with the order in
     * which the superclass writes.
     */
    public static final Parcelable.Creator<CustomerProgressItem> CREATOR = new Parcelable.Creator<CustomerProgressItem>() {
        @Override
        public CustomerProgressItem createFromParcel(Parcel in) {
            return new CustomerProgressItem(in);
        }

        @Override
        public CustomerProgressItem[] newArray(int size) {
            return new CustomerProgressItem[size];
        }
    };
    @Override
    public int getLayoutRes() {
        return CustomerProgressViewHolder.LAYOUT_RES;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new CustomerProgressViewHolder(view, adapter);
    }

    /**
     * Identity equality: adapter lookups that go through equals match only this exact instance,
     * never another progress item.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds no fields of its own, so the parcel holds exactly what CustomerModel writes and the
     * Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public CustomerProgressItem() {
    }

    public CustomerProgressItem(Parcel in) {
        super(in);
    }
}
