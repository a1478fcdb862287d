/*
 * Looks up the view with id value in the row as a TextView, and the lookup throws if that view is
 * missing or has another type. The result is held only in a local, and unbind does nothing.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class MultiSelectingFilterAdapter$MultiSelectFilterViewHolderItem_ViewBinding implements Unbinder {
  public MultiSelectingFilterAdapter$MultiSelectFilterViewHolderItem_ViewBinding(
      MultiSelectingFilterAdapter$MultiSelectFilterViewHolderItem target,
      View source) {
    TextView itemName = Utils.findRequiredViewAsType(source, R.id.value, "field 'itemName'",
        TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
