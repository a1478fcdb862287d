/*
 * Binds a chart list item's icon and icon container on top of the default list-item fields, and
 * clears them again on unbind.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.R;

public class DashboardChartListItemViewHodler_ViewBinding extends DashboardListItemDefaultViewHolder_ViewBinding {
  public DashboardChartListItemViewHodler target;

  public DashboardChartListItemViewHodler_ViewBinding(DashboardChartListItemViewHodler target,
      View source) {
    super(target, source);

    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconContainer = Utils.findRequiredView(source, com.obviren.mobile.R.id.icon_container, "field 'iconContainer'");
  }

  /**
   * Clears this level's fields first and then calls super.unbind(), which clears the inherited
   * ones. A second call finds target null and throws IllegalStateException before reaching super.
   */
  @Override
  public void unbind() {
    DashboardChartListItemViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.iconContainer = null;

    super.unbind();
  }
}
