/*
 * Binds DateCreatedViewHolder's caption and value TextViews from the source view. unbind detaches
 * the holder and then nulls both fields.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DateCreatedViewHolder_ViewBinding implements Unbinder {
  public DateCreatedViewHolder target;

  public DateCreatedViewHolder_ViewBinding(DateCreatedViewHolder target, View source) {
    this.target = target;

    target.caption = ViewFinder.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.value = ViewFinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    DateCreatedViewHolder target = this.target;
    // A null target means unbind already ran, so calling it again throws IllegalStateException
    // rather than failing on a null holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.value = null;
  }
}
