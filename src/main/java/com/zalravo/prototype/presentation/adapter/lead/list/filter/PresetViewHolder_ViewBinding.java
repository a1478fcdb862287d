/*
 * Sets and clears the value, check and underLine fields of a PresetViewHolder. value and check are
 * required; underLine is looked up with a plain findViewById, so it is null when the layout has no
 * divider_pipeline view.
 */
package com.zalravo.prototype.presentation.adapter.lead.list.filter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class PresetViewHolder_ViewBinding implements Unbinder {
    public PresetViewHolder target;

    public PresetViewHolder_ViewBinding(PresetViewHolder target, View source) {
        this.target = target;

        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.ib_check, "field 'check'", ImageView.class);
        // A plain lookup throws nothing when the view is absent, which is why
        // PresetViewHolder.bind checks underLine for null.
        target.underLine = source.findViewById(R.id.divider_pipeline);
    }

    @Override
    public void unbind() {
        PresetViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.value = null;
        target.check = null;
        target.underLine = null;
    }
}
