package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.tags.TagsOnlyViewContainerView;
import com.obviren.mobile.R;

public final class EntityNameRowItemViewHolder_ViewBinding implements Unbinder {
  public EntityNameRowItemViewHolder target;

  public EntityNameRowItemViewHolder_ViewBinding(EntityNameRowItemViewHolder target, View source) {
    this.target = target;

    target.itemContent = Utils.findRequiredViewAsType(source, R.id.row_item_content, "field 'itemContent'", TextView.class);
    target.todoDays = Utils.findRequiredViewAsType(source, R.id.todo_days, "field 'todoDays'", TextView.class);
    target.todoMarker = Utils.findRequiredViewAsType(source, R.id.todo_marker, "field 'todoMarker'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.row_divider, "field 'divider'");
    // tagView must be a TagsOnlyViewContainerView at tags_container, or construction fails.
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tags_container, "field 'tagView'", TagsOnlyViewContainerView.class);
  }

  @Override
  public void unbind() {
    EntityNameRowItemViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContent = null;
    target.todoDays = null;
    target.todoMarker = null;
    target.divider = null;
    target.tagView = null;
  }
}
