/*
 * Wires GenericSingleSelectViewHolder's value, check and progressBar fields to the R.id.value,
 * R.id.ib_check and R.id.ib_loader views of source; findRequiredViewAsType throws if any of them
 * is missing or has another type.
 */
package com.zalravo.prototype.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class GenericSingleValueRecyclerViewAdapter$GenericSingleSelectViewHolder_ViewBinding implements Unbinder {
    public GenericSingleValueRecyclerViewAdapter.GenericSingleSelectViewHolder target;

    public GenericSingleValueRecyclerViewAdapter$GenericSingleSelectViewHolder_ViewBinding(GenericSingleValueRecyclerViewAdapter.GenericSingleSelectViewHolder target, View source) {
        this.target = target;

        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.ib_check, "field 'check'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ib_loader, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GenericSingleValueRecyclerViewAdapter.GenericSingleSelectViewHolder target = this.target;
        // Unbinding twice throws; target is cleared before its three view fields so the binding
        // holds no further reference to the holder or its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.value = null;
        target.check = null;
        target.progressBar = null;
    }
}
