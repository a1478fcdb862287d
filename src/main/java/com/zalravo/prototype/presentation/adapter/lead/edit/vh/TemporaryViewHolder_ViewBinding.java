/*
 * Resolves the view with id left_text from the source as a TextView through ViewFinder. It keeps
 * no reference to the holder, and its unbind has an empty body.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class TemporaryViewHolder_ViewBinding implements Unbinder {
  public TemporaryViewHolder_ViewBinding(TemporaryViewHolder target, View source) {
    TextView leftText = ViewFinder.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
