/*
 * Binds the time-chart widget's ChartView onto its holder, after the default custom-widget binding
 * has filled the shared title, placeholder and optional total, sum and delta fields.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.chart;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder_ViewBinding;
import com.obviren.mobile.R;

public final class DashboardTimeChartViewHolder_ViewBinding extends DashboardCustomWidgetDefaultViewHolder_ViewBinding {
  public DashboardTimeChartViewHolder target;

  public DashboardTimeChartViewHolder_ViewBinding(DashboardTimeChartViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Required: construction fails if the layout has no view_chart or the view there is not a
    // ChartView.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.view_chart, "field 'chartView'", ChartView.class);
  }
}
