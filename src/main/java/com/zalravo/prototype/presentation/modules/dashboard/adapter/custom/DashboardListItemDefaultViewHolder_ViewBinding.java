/*
 * Binds a default list item's title, total, sum, plus icon and WidgetItemProgressBar to its holder
 * and releases them on unbind. It is the base that the chart list item binding extends with its
 * icon fields.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.R;
import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.dashboard.WidgetItemProgressBar;

public class DashboardListItemDefaultViewHolder_ViewBinding implements Unbinder {
  public DashboardListItemDefaultViewHolder target;

  public DashboardListItemDefaultViewHolder_ViewBinding(DashboardListItemDefaultViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so each of these ids must be present in every layout used with
    // this holder, including layouts used by subclasses.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.total, "field 'total'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.list_progress, "field 'progress'", WidgetItemProgressBar.class);
    target.sum = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.sum, "field 'sum'", TextView.class);
    target.itemPlus = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.item_plus, "field 'itemPlus'", AppCompatImageView.class);
  }

  /**
   * Clears only this level's five fields. A subclass unbind must clear its own fields before
   * delegating here, and a second call throws.
   */
  @Override
  public void unbind() {
    DashboardListItemDefaultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.total = null;
    target.progress = null;
    target.sum = null;
    target.itemPlus = null;
  }
}
