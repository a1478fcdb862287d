package com.zalravo.prototype.presentation.modules.dashboard.adapter.chart;

import android.view.View;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder;

/**
 * The time chart widget: the chart over the default widget figures.
 */
public class DashboardTimeChartViewHolder<T> extends DashboardCustomWidgetDefaultViewHolder<T> {

    public ChartView chartView;

    public DashboardTimeChartViewHolder(View itemView) {
        super(itemView);
    }
}
