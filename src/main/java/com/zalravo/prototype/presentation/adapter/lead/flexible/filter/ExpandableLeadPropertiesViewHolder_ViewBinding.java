/*
 * Sets and clears the filterName text and arrow image of an ExpandableLeadPropertiesViewHolder.
 * Both are required, so a layout lacking filter_name or iv_arrow makes construction throw.
 */
package com.zalravo.prototype.presentation.adapter.lead.flexible.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class ExpandableLeadPropertiesViewHolder_ViewBinding implements Unbinder {
    public ExpandableLeadPropertiesViewHolder target;

    public ExpandableLeadPropertiesViewHolder_ViewBinding(ExpandableLeadPropertiesViewHolder target, View source) {
        this.target = target;

        target.filterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'filterName'", TextView.class);
        // The arrow is the view whose rotation shows expansion, and it must be an
        // AppCompatImageView.
        target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrow'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ExpandableLeadPropertiesViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterName = null;
        target.arrow = null;
    }
}
