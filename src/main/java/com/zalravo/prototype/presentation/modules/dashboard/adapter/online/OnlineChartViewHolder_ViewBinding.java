package com.zalravo.prototype.presentation.modules.dashboard.adapter.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.z2.c;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Binds the online chart widget after the base widget binding. container, rightContainer, divider
 * and total stay plain View, while period and chart get their concrete types.
 */
public final class OnlineChartViewHolder_ViewBinding extends DashboardWidgetViewHolder_ViewBinding {
  public OnlineChartViewHolder target;

  public OnlineChartViewHolder_ViewBinding(OnlineChartViewHolder target, View source) {
    super(target, source);
    this.target = target;
    target.container = c.c(source, R.id.data_container, "field 'container'");
    target.rightContainer = c.c(source, R.id.right_container, "field 'rightContainer'");
    target.divider = c.c(source, R.id.divider, "field 'divider'");
    target.period = c.d(source, R.id.right_period, "field 'period'", TextView.class);
    target.chart = c.d(source, R.id.bottom_recycler_view, "field 'chart'", RecyclerView.class);
    target.total = c.c(source, R.id.right_total, "field 'total'");
  }
}
