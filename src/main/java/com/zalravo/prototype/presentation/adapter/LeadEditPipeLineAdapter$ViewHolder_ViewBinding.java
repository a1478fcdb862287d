/*
 * Looks up the required tv_pipeline_name TextView in source for a
 * LeadEditPipeLineAdapter$ViewHolder; findRequiredViewAsType throws if the view is missing or has
 * another type.
 */
package com.zalravo.prototype.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class LeadEditPipeLineAdapter$ViewHolder_ViewBinding implements Unbinder {
    public LeadEditPipeLineAdapter$ViewHolder_ViewBinding(LeadEditPipeLineAdapter$ViewHolder target, View source) {
        TextView tvPipeLineName = Utils.findRequiredViewAsType(source, R.id.tv_pipeline_name, "field 'tvPipeLineName'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
