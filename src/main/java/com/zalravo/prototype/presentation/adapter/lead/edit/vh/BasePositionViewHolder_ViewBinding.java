/*
 * Fills BasePositionViewHolder's caption and value fields from the views with ids caption and
 * value in the source view. unbind nulls both fields again along with the stored target.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class BasePositionViewHolder_ViewBinding implements Unbinder {
  public BasePositionViewHolder target;

  public BasePositionViewHolder_ViewBinding(BasePositionViewHolder target, View source) {
    this.target = target;

    target.caption = ViewFinder.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.value = ViewFinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    BasePositionViewHolder target = this.target;
    // target is nulled before the fields, so any later unbind call hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.value = null;
  }
}
