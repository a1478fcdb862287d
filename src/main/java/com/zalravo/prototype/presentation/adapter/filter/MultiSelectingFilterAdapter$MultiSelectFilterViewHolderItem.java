/*
 * A view holder whose two FilterListener callbacks both do nothing, so any value selection or
 * dismiss passed to it is dropped.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import androidx.recyclerview.widget.RecyclerView;

import common.filter.FilterListener;
import app.filtering.value.FilterValue;

public class MultiSelectingFilterAdapter$MultiSelectFilterViewHolderItem extends RecyclerView.ViewHolder implements FilterListener {

    protected MultiSelectingFilterAdapter$MultiSelectFilterViewHolderItem() {
        super(null);
    }

    @Override
    public void onValueSelected(FilterValue value) {
    }

    @Override
    public void onDismiss() {
    }
}
