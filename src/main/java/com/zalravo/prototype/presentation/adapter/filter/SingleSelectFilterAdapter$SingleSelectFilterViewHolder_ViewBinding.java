/*
 * Fills the single-select holder's valueText and checkButton from the views with ids value and
 * ib_check, and clears them on unbind. Each lookup throws if its view is missing or has another
 * type. unbind nulls target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class SingleSelectFilterAdapter$SingleSelectFilterViewHolder_ViewBinding implements Unbinder {
  public SingleSelectFilterAdapter.SingleSelectFilterViewHolder target;

  public SingleSelectFilterAdapter$SingleSelectFilterViewHolder_ViewBinding(
      SingleSelectFilterAdapter.SingleSelectFilterViewHolder target,
      View source) {
    this.target = target;

    target.valueText = Utils.findRequiredViewAsType(source, R.id.value, "field 'valueText'",
        TextView.class);
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.ib_check, "field 'checkButton'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    SingleSelectFilterAdapter.SingleSelectFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
    target.checkButton = null;
  }
}
