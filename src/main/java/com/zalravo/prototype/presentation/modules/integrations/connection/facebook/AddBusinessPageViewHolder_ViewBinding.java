/*
 * Binds the add-page text view into a view holder and clears it on unbind. unbind runs only once;
 * a second call throws because the stored holder is already null.
 */
package com.zalravo.prototype.presentation.modules.integrations.connection.facebook;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class AddBusinessPageViewHolder_ViewBinding implements Unbinder {
  public AddBusinessPageViewHolder viewHolder;

  public AddBusinessPageViewHolder_ViewBinding(AddBusinessPageViewHolder target, View source) {
    this.viewHolder = target;
    target.addText = Utils.findRequiredViewAsType(source, R.id.add_page_text, "field 'addText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBusinessPageViewHolder target = this.viewHolder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the stored holder before the field is what makes the repeated-call check above trip.
    this.viewHolder = null;
    target.addText = null;
  }
}
