/*
 * Feed item that stands for a loading row rather than a real entry. It carries no data: every
 * instance has the same fixed id and a date of zero, nothing is written to or read from a Parcel,
 * and binding leaves the progress holder as it is. Sorting puts it before any item it is compared
 * with, and equality is by reference only.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.feed.ProgressViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemViewModel;

import java.util.List;

public class FeedProgressFlexibleItem extends FeedFlexibleItemViewModel<ProgressViewHolder> {
    /**
     * Every instance returns this same id from getId, yet equals still tells two instances apart.
     */
    public static final String FEED_PROGRESS_ID = "FEED_PROGRESS_ID";

    public FeedProgressFlexibleItem() {

    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing.
     */
    public FeedProgressFlexibleItem(Parcel in) {
    }

    public static final Parcelable.Creator<FeedProgressFlexibleItem> CREATOR = new Parcelable.Creator<FeedProgressFlexibleItem>() {
        @Override
        public FeedProgressFlexibleItem createFromParcel(Parcel in) {
            return new FeedProgressFlexibleItem(in);
        }

        @Override
        public FeedProgressFlexibleItem[] newArray(int size) {
            return new FeedProgressFlexibleItem[size];
        }
    };

    @Override
    public int getLayoutRes() {
        return ProgressViewHolder.LAYOUT_RES;
    }

    @Override
    public int compareTo(Object o) {
        // Returns -1 for any argument, itself included, so this item always reports that it sorts
        // first.
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public String getId() {
        return FEED_PROGRESS_ID;
    }

    @Override
    public long getLongDate() {
        // Always zero; setLongDate below discards what it is given.
        return 0;
    }

    @Override
    public void setLongDate(long longDate) {

    }

    @Override
    public ProgressViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ProgressViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ProgressViewHolder holder, int position, List payloads) {

    }

    @Override
    public boolean equals(Object obj) {
        // Only the same object is equal, even though all instances share one id.
        return obj == this;
    }
}
