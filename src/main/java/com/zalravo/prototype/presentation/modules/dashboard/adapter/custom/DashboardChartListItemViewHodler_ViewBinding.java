package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;
import android.widget.ImageView;

import caltarex.z2.c;

import butterknife.R;

/**
 * Adds the icon and its container to the title, total, progress, sum and plus fields that the
 * superclass binds.
 */
public class DashboardChartListItemViewHodler_ViewBinding extends DashboardListItemDefaultViewHolder_ViewBinding {
  public DashboardChartListItemViewHodler target;

  public DashboardChartListItemViewHodler_ViewBinding(DashboardChartListItemViewHodler target,
      View source) {
    super(target, source);

    this.target = target;

    target.icon = c.d(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconContainer = c.c(source, com.obviren.mobile.R.id.icon_container, "field 'iconContainer'");
  }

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
