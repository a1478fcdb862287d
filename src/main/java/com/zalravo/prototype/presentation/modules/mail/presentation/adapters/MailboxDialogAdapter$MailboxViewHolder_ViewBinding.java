/*
 * Fills the one text field of MailboxDialogAdapter.MailboxViewHolder from the row view and clears
 * it again on unbind.
 */
package com.zalravo.prototype.presentation.modules.mail.presentation.adapters;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class MailboxDialogAdapter$MailboxViewHolder_ViewBinding implements Unbinder {
  public MailboxDialogAdapter.MailboxViewHolder target;

  public MailboxDialogAdapter$MailboxViewHolder_ViewBinding(MailboxDialogAdapter.MailboxViewHolder target,
      View source) {
    this.target = target;

    target.text = ViewFinder.findViewAs(source, R.id.status, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    MailboxDialogAdapter.MailboxViewHolder target = this.target;
    // Throws if unbind already ran, because the target is nulled before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
