/*
 * Finds the icon and text views inside a button view by id and assigns them to a ButtonViewHolder,
 * keeping that holder as target until unbind sets its two fields back to null.
 */
package com.zalravo.prototype.presentation.modules.inbox.model.view_model;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class InboxNotificationItemViewHolder$ButtonViewHolder_ViewBinding implements Unbinder {
  public InboxNotificationItemViewHolder.ButtonViewHolder target;

  public InboxNotificationItemViewHolder$ButtonViewHolder_ViewBinding(
      InboxNotificationItemViewHolder.ButtonViewHolder target, View source) {
    this.target = target;

    target.icon = ViewFinder.findRequiredViewAsType(source, R.id.button_ic, "field 'icon'", AppCompatImageView.class);
    target.text = ViewFinder.findRequiredViewAsType(source, R.id.button_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    InboxNotificationItemViewHolder.ButtonViewHolder target = this.target;
    // Unbinding a second time fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
  }
}
