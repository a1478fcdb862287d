/*
 * Wires GenericMultiSelectViewHolder's value and check fields to the R.id.value and R.id.ib_check
 * views of source, throwing if either is missing or of the wrong type.
 */
package com.zalravo.prototype.presentation.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class GenericMultipleValueRecyclerViewAdapter$GenericMultiSelectViewHolder_ViewBinding implements Unbinder {
    public GenericMultipleValueRecyclerViewAdapter.GenericMultiSelectViewHolder target;

    public GenericMultipleValueRecyclerViewAdapter$GenericMultiSelectViewHolder_ViewBinding(GenericMultipleValueRecyclerViewAdapter.GenericMultiSelectViewHolder target, View source) {
        this.target = target;

        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.ib_check, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind() {
        GenericMultipleValueRecyclerViewAdapter.GenericMultiSelectViewHolder target = this.target;
        // A second unbind fails at once; target is cleared and then the view fields are nulled, so
        // the binding keeps no reference to the row's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.value = null;
        target.check = null;
    }
}
