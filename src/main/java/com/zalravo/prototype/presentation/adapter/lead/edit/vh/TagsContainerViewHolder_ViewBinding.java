/*
 * Stores the view with id tags on TagsContainerViewHolder.tagContainerView as a TagsContainerView.
 * unbind clears that field after dropping the target reference.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView;
import com.obviren.mobile.R;

public final class TagsContainerViewHolder_ViewBinding implements Unbinder {
  public TagsContainerViewHolder target;

  public TagsContainerViewHolder_ViewBinding(TagsContainerViewHolder target, View source) {
    this.target = target;

    target.tagContainerView = ViewFinder.findRequiredViewAsType(source, R.id.tags, "field 'tagContainerView'", TagsContainerView.class);
  }

  @Override
  public void unbind() {
    TagsContainerViewHolder target = this.target;
    // Once the target is cleared, any further unbind throws IllegalStateException instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagContainerView = null;
  }
}
