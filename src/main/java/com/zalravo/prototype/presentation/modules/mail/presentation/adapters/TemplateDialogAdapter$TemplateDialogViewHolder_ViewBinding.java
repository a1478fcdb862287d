/*
 * Fills the one text field of TemplateDialogAdapter.TemplateDialogViewHolder from the row view,
 * and unbind nulls it; a second unbind throws IllegalStateException.
 */
package com.zalravo.prototype.presentation.modules.mail.presentation.adapters;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class TemplateDialogAdapter$TemplateDialogViewHolder_ViewBinding implements Unbinder {
  public TemplateDialogAdapter.TemplateDialogViewHolder target;

  public TemplateDialogAdapter$TemplateDialogViewHolder_ViewBinding(
      TemplateDialogAdapter.TemplateDialogViewHolder target, View source) {
    this.target = target;

    target.text = ViewFinder.findViewAs(source, R.id.status, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateDialogAdapter.TemplateDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail.
    this.target = null;

    target.text = null;
  }
}
