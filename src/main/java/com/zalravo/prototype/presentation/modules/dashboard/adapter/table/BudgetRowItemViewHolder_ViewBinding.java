/*
 * Binds the content text and divider of a budget table row straight onto the holder, with no base
 * binding, and nulls both in unbind.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class BudgetRowItemViewHolder_ViewBinding implements Unbinder {
  public BudgetRowItemViewHolder target;

  public BudgetRowItemViewHolder_ViewBinding(BudgetRowItemViewHolder target, View source) {
    this.target = target;

    target.itemContent = Utils.findRequiredViewAsType(source, R.id.row_item_content, "field 'itemContent'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.row_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    BudgetRowItemViewHolder target = this.target;
    // Throws on a second call, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContent = null;
    target.divider = null;
  }
}
