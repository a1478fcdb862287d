/*
 * Assigns the view with id caption to CaptionViewHolder.tvCaption and clears it on unbind. A
 * second unbind throws IllegalStateException because the stored target is already null.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class CaptionViewHolder_ViewBinding implements Unbinder {
  public CaptionViewHolder target;

  public CaptionViewHolder_ViewBinding(CaptionViewHolder target, View source) {
    this.target = target;

    // The field is named tvCaption, but the layout id it reads is caption.
    target.tvCaption = ViewFinder.findRequiredViewAsType(source, R.id.caption, "field 'tvCaption'", TextView.class);
  }

  @Override
  public void unbind() {
    CaptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaption = null;
  }
}
