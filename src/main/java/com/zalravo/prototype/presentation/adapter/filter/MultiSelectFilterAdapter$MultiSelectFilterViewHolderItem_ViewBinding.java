/*
 * Fills the item holder's itemName and checkButton fields from the views with ids value and
 * ib_check in the row view, and clears them again on unbind. Each lookup throws if its view is
 * missing or has another type. The holder is kept in target until unbind, which nulls target
 * before clearing the fields, so a second unbind call throws IllegalStateException.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class MultiSelectFilterAdapter$MultiSelectFilterViewHolderItem_ViewBinding implements Unbinder {
  public MultiSelectFilterAdapter.MultiSelectFilterViewHolderItem target;

  public MultiSelectFilterAdapter$MultiSelectFilterViewHolderItem_ViewBinding(
      MultiSelectFilterAdapter.MultiSelectFilterViewHolderItem target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.value, "field 'itemName'",
        TextView.class);
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.ib_check, "field 'checkButton'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    MultiSelectFilterAdapter.MultiSelectFilterViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.checkButton = null;
  }
}
