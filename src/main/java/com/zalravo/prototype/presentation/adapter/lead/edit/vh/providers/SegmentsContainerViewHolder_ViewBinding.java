/*
 * Binds the required tags view of a SegmentsContainerViewHolder to its tagContainerView field and
 * clears it in unbind.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView;
import com.obviren.mobile.R;

public final class SegmentsContainerViewHolder_ViewBinding implements Unbinder {
  public SegmentsContainerViewHolder target;

  public SegmentsContainerViewHolder_ViewBinding(SegmentsContainerViewHolder target, View source) {
    this.target = target;

    // Found by the tags id and cast to TagsContainerView; a missing view or one of another type
    // makes construction throw.
    target.tagContainerView = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tagContainerView'", TagsContainerView.class);
  }

  @Override
  public void unbind() {
    SegmentsContainerViewHolder target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagContainerView = null;
  }
}
