/*
 * Looks up the caption and value TextViews in the source view and assigns them to a
 * BaseResponsibleViewHolder. unbind drops the target reference first and then clears both fields.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class BaseResponsibleViewHolder_ViewBinding implements Unbinder {
  public BaseResponsibleViewHolder target;

  public BaseResponsibleViewHolder_ViewBinding(BaseResponsibleViewHolder target, View source) {
    this.target = target;

    target.caption = ViewFinder.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.value = ViewFinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseResponsibleViewHolder target = this.target;
    // Guards against unbinding twice: once target is null, a repeat call throws rather than
    // touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.value = null;
  }
}
