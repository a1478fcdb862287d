/*
 * Binds the section-title TextView of an AmoChatsContactHeaderViewHolder. The constructor looks it
 * up in the source view by id tv_section_title and stores it in tvCaption, and unbind releases it
 * again.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class AmoChatsContactHeaderViewHolder_ViewBinding implements Unbinder {
  public AmoChatsContactHeaderViewHolder target;

  public AmoChatsContactHeaderViewHolder_ViewBinding(AmoChatsContactHeaderViewHolder target, View source) {
    this.target = target;

    target.tvCaption = ViewFinder.findRequiredViewAsType(source, R.id.tv_section_title, "field 'tvCaption'", TextView.class);
  }

  @Override
  public void unbind() {
    AmoChatsContactHeaderViewHolder target = this.target;
    // The target is cleared by the first call, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaption = null;
  }
}
