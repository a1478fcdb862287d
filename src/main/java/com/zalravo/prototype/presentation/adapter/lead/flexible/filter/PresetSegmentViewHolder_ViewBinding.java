/*
 * Binds the required value text and ib_check image of a PresetSegmentViewHolder, and nulls both in
 * unbind.
 */
package com.zalravo.prototype.presentation.adapter.lead.flexible.filter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class PresetSegmentViewHolder_ViewBinding implements Unbinder {
    public PresetSegmentViewHolder target;

    public PresetSegmentViewHolder_ViewBinding(PresetSegmentViewHolder target, View source) {
        this.target = target;

        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        // Required, so a layout without ib_check makes construction throw, unlike the divider of
        // PresetViewHolder, which may be absent.
        target.check = Utils.findRequiredViewAsType(source, R.id.ib_check, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind() {
        PresetSegmentViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.value = null;
        target.check = null;
    }
}
