/*
 * Fills the section holder's groupName and checkButton fields from the views with ids value and
 * ib_check in the row view, and clears them on unbind. Each lookup throws if the view is missing
 * or has another type. The holder stays in target until unbind, which nulls target first, so
 * calling unbind twice throws IllegalStateException.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class MultiSelectGroupFilterAdapter$MultiSelectGroupFilterSectionViewHolder_ViewBinding
    implements
    Unbinder {
  public MultiSelectGroupFilterAdapter.MultiSelectGroupFilterSectionViewHolder target;

  public MultiSelectGroupFilterAdapter$MultiSelectGroupFilterSectionViewHolder_ViewBinding(
      MultiSelectGroupFilterAdapter.MultiSelectGroupFilterSectionViewHolder target,
      View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.value, "field 'groupName'",
        TextView.class);
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.ib_check, "field 'checkButton'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    MultiSelectGroupFilterAdapter.MultiSelectGroupFilterSectionViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.groupName = null;
    target.checkButton = null;
  }
}
