/*
 * Looks up the caption and value TextViews in the source view for an
 * EditNextPurchaseDateViewHolder and stores them on the holder. unbind reverses this, clearing the
 * target reference before the two fields.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class EditNextPurchaseDateViewHolder_ViewBinding implements Unbinder {
  public EditNextPurchaseDateViewHolder target;

  public EditNextPurchaseDateViewHolder_ViewBinding(EditNextPurchaseDateViewHolder target,
      View source) {
    this.target = target;

    target.caption = ViewFinder.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.value = ViewFinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    EditNextPurchaseDateViewHolder target = this.target;
    // Repeating unbind throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.value = null;
  }
}
