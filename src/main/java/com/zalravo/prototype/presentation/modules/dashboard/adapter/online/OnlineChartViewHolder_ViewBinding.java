/*
 * Fills the view fields of an online chart widget holder from its inflated layout, after the
 * DashboardWidgetViewHolder_ViewBinding base has bound its own views. Each lookup is required, so
 * a layout lacking any of these ids fails at construction with an exception naming the field.
 * There is no unbind override here, so unbinding runs the base version.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class OnlineChartViewHolder_ViewBinding extends DashboardWidgetViewHolder_ViewBinding {
  public OnlineChartViewHolder target;

  public OnlineChartViewHolder_ViewBinding(OnlineChartViewHolder target, View source) {
    super(target, source);
    this.target = target;
    target.container = Utils.findRequiredView(source, R.id.data_container, "field 'container'");
    target.rightContainer = Utils.findRequiredView(source, R.id.right_container, "field 'rightContainer'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // period and chart are also checked against TextView and RecyclerView, so a view of another
    // type at that id throws.
    target.period = Utils.findRequiredViewAsType(source, R.id.right_period, "field 'period'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.bottom_recycler_view, "field 'chart'", RecyclerView.class);
    target.total = Utils.findRequiredView(source, R.id.right_total, "field 'total'");
  }
}
