/*
 * Binds the two not-participant placeholder views onto the fragment after the parent binding has
 * bound its own views, and clears them again on unbind. Each lookup is required, so a layout
 * without these ids fails at bind time.
 */
package com.zalravo.prototype.presentation.modules.feed.view;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.leads.feed.view.FeedFragment_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DirectChatFeedFragment_ViewBinding extends FeedFragment_ViewBinding {
    public DirectChatFeedFragment target;

    public DirectChatFeedFragment_ViewBinding(DirectChatFeedFragment target, View source) {
        super(target, source);
        this.target = target;

        // The quoted description names the field in the exception thrown when the view is missing.
        target.userNotParticipantDescription = Utils.findRequiredViewAsType(source, R.id.placeholder_description, "field 'userNotParticipantDescription'", TextView.class);
        target.userNotParticipantDescriptionHide = Utils.findRequiredView(source, R.id.placeholder_description_2, "field 'userNotParticipantDescriptionHide'");
    }

    @Override
    public void unbind() {
        DirectChatFeedFragment target = this.target;
        // A second unbind finds target null and skips straight to the parent's unbind.
        if (target != null) {
            target.userNotParticipantDescription = null;
            target.userNotParticipantDescriptionHide = null;
        }
        this.target = null;
        super.unbind();
    }
}
