/*
 * Fills a LossReasonViewHolder's name and divider fields from views in its item layout, and clears
 * them on unbind, which throws IllegalStateException if called a second time.
 */
package com.zalravo.prototype.presentation.modules.leads.main.view;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class LossReasonsAdapter$LossReasonViewHolder_ViewBinding implements Unbinder {
    public LossReasonsAdapter.LossReasonViewHolder target;

    public LossReasonsAdapter$LossReasonViewHolder_ViewBinding(LossReasonsAdapter.LossReasonViewHolder target, View source) {
        this.target = target;

        // The name field is taken from the view with id status, matching the @BindView on the
        // holder.
        target.name = ViewFinder.findRequiredViewAsType(source, R.id.status, "field 'name'", TextView.class);
        target.divider = ViewFinder.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LossReasonsAdapter.LossReasonViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.divider = null;
    }
}
