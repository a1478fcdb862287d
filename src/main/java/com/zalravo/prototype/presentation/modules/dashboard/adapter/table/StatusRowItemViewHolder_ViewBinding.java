/*
 * Binds a status table row's content text and divider directly onto the holder, with no base
 * binding, and nulls both in unbind.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class StatusRowItemViewHolder_ViewBinding implements Unbinder {
  public StatusRowItemViewHolder target;

  public StatusRowItemViewHolder_ViewBinding(StatusRowItemViewHolder target, View source) {
    this.target = target;

    // row_item_content must hold the app's custom TextView type, or the lookup throws.
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.row_item_content, "field 'itemContent'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.row_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    StatusRowItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContent = null;
    target.divider = null;
  }
}
