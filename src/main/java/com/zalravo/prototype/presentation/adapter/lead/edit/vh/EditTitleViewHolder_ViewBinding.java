/*
 * Binds four views of an EditTitleViewHolder: two EditTexts for the title and last name, a
 * TextView hint, and the name divider, which is looked up as a plain View. unbind clears the
 * target reference and then all four fields.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;
import android.widget.EditText;

import app.binding.ViewFinder;

import butterknife.R;
import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;

public final class EditTitleViewHolder_ViewBinding implements Unbinder {
  public EditTitleViewHolder target;

  public EditTitleViewHolder_ViewBinding(EditTitleViewHolder target, View source) {
    this.target = target;

    // title is resolved through the imported butterknife.R; the other three ids come from
    // com.obviren.mobile.R.
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    // tvLastName is an EditText, despite its tv prefix.
    target.tvLastName = ViewFinder.findRequiredViewAsType(source, com.obviren.mobile.R.id.contact_last_name, "field 'tvLastName'", EditText.class);
    target.textHint = ViewFinder.findRequiredViewAsType(source, com.obviren.mobile.R.id.contact_text_hint, "field 'textHint'", TextView.class);
    target.nameDivider = ViewFinder.findRequiredView(source, com.obviren.mobile.R.id.name_divider, "field 'nameDivider'");
  }

  @Override
  public void unbind() {
    EditTitleViewHolder target = this.target;
    // A second unbind throws IllegalStateException because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvLastName = null;
    target.textHint = null;
    target.nameDivider = null;
  }
}
