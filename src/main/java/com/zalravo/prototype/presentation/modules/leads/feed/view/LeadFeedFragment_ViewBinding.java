/*
 * Adds the loss-reason container to the feed binding. The parent binds its views first, then the
 * container is bound here. unbind clears this field, drops its own target reference, and then lets
 * the parent clear its own fields.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view;

import android.view.View;

import app.binding.ViewFinder;

import com.obviren.mobile.R;

public class LeadFeedFragment_ViewBinding extends FeedFragment_ViewBinding {
    public LeadFeedFragment leadFeedTarget;

    public LeadFeedFragment_ViewBinding(LeadFeedFragment target, View source) {
        super(target, source);
        this.leadFeedTarget = target;
        target.lossReasonContainer = ViewFinder.findView(source, R.id.loss_reason_container, "field 'lossReasonContainer'");
    }

    @Override
    public void unbind() {
        LeadFeedFragment target = this.leadFeedTarget;
        if (target != null) {
            target.lossReasonContainer = null;
        }
        this.leadFeedTarget = null;
        // Runs after this level's field is cleared, following the same reverse order as in
        // FeedFragment_ViewBinding.
        super.unbind();
    }
}
