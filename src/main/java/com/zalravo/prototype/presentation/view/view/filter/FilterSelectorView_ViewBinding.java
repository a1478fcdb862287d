/*
 * Assigns the filter panel's list and its cancel and confirm buttons by fetching each view from
 * source by id as the stated class, with the quoted field name labelling the lookup. target keeps
 * the panel, and unbind leaves the fields set.
 */
package com.zalravo.prototype.presentation.view.view.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.Button;
import com.obviren.mobile.R;

public class FilterSelectorView_ViewBinding implements Unbinder {
    public FilterSelectorView target;

    public FilterSelectorView_ViewBinding(FilterSelectorView target, View source) {
        this.target = target;

        target.filterContainer = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'filterContainer'", RecyclerView.class);
        target.cancelButton = ViewFinder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelButton'", Button.class);
        target.confirmButton = ViewFinder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
    }

    @Override
    public void unbind() {

    }
}
