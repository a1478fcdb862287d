/*
 * Connects a ForwardedMessagesViewHolder to its item layout. The constructor fills the holder's
 * name, avatar, container and time fields from views in source, and unbind clears them, which can
 * be done once.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view.model.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class ForwardedMessagesViewHolder_ViewBinding implements Unbinder {
    public ForwardedMessagesViewHolder target;

    public ForwardedMessagesViewHolder_ViewBinding(ForwardedMessagesViewHolder target, View source) {
        this.target = target;

        target.name = ViewFinder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.avatar = ViewFinder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'",
                LinearLayout.class);
        // The time view's id comes from butterknife's R class, not from the app's R like the other
        // three fields.
        target.time = ViewFinder.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    }

    /**
     * Works only once: it drops its target before nulling the holder fields, so a second call
     * finds null and throws IllegalStateException. Nulling the fields means the holder no longer
     * references the views.
     */
    @Override
    public void unbind() {
        ForwardedMessagesViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.avatar = null;
        target.container = null;
        target.time = null;
    }
}
