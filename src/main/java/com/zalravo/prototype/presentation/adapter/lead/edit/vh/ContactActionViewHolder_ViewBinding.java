/*
 * Wires ContactActionViewHolder's value and name TextViews and its two ImageButtons from the
 * source view by id. The ids ib_phone_call and ib_message map to phoneCall and message. unbind
 * nulls all four fields after detaching the target.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;
import android.widget.ImageButton;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class ContactActionViewHolder_ViewBinding implements Unbinder {
  public ContactActionViewHolder target;

  public ContactActionViewHolder_ViewBinding(ContactActionViewHolder target, View source) {
    this.target = target;

    target.value = ViewFinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.name = ViewFinder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phoneCall = ViewFinder.findRequiredViewAsType(source, R.id.ib_phone_call, "field 'phoneCall'", ImageButton.class);
    target.message = ViewFinder.findRequiredViewAsType(source, R.id.ib_message, "field 'message'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ContactActionViewHolder target = this.target;
    // Throws once the bindings are cleared, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.name = null;
    target.phoneCall = null;
    target.message = null;
  }
}
