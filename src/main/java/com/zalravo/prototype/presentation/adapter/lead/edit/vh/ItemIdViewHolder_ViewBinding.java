/*
 * Assigns the caption and value TextViews of an ItemIdViewHolder from the source view. unbind
 * nulls both fields after detaching the target.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class ItemIdViewHolder_ViewBinding implements Unbinder {
  public ItemIdViewHolder target;

  public ItemIdViewHolder_ViewBinding(ItemIdViewHolder target, View source) {
    this.target = target;

    target.caption = ViewFinder.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.value = ViewFinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemIdViewHolder target = this.target;
    // This guard makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.value = null;
  }
}
