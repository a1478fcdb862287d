/*
 * Supplies a placeholder row to a FlexibleAdapter. Its layout and holder come from
 * ProgressViewHolder, and every data hook (bind, name, parcel) does nothing.
 */
package com.zalravo.prototype.presentation.modules.inbox.model.view_model;

import android.os.Parcel;
import android.view.View;

import app.feed.ProgressViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;

import java.util.List;

/**
 * The loading row the paged lists show at their end while the next page loads, drawn by
 * ProgressViewHolder. It holds no data.
 */
public class ProgressFlexibleItem extends AbstractFlexibleItemViewModel<ProgressViewHolder> {

    @Override
    public int getLayoutRes() {
        return ProgressViewHolder.LAYOUT_RES;
    }

    @Override
    public ProgressViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ProgressViewHolder(view, adapter);
    }

    /**
     * Nothing is bound, so the holder shows its layout just as it was inflated.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ProgressViewHolder holder, int position, List<Object> payloads) {
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void setName(String name) {
    }

    /**
     * Always true, since the row has no content of its own.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * With identity equality, no two progress items are ever equal. Finding this row in the
     * adapter by equality therefore needs the very instance that was added.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes into the parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
