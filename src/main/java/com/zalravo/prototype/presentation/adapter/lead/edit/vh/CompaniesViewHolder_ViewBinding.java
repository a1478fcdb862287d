/*
 * Resolves the view with id value from the source as a TextView through ViewFinder. It keeps no
 * reference to the holder, and its unbind has an empty body.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class CompaniesViewHolder_ViewBinding implements Unbinder {
  public CompaniesViewHolder_ViewBinding(CompaniesViewHolder target, View source) {
    TextView value = ViewFinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
