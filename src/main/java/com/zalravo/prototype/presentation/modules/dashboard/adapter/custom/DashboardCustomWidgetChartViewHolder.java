package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A chart widget with an optional main total and a bottom line of delta, plus sign and period;
 * each of these views may be absent from its layout, so each may be null.
 */
public class DashboardCustomWidgetChartViewHolder<T> extends DashboardWidgetViewHolder<T> {

    public TextView total;
    public TextView delta;
    public View plus;
    public TextView period;

    public DashboardCustomWidgetChartViewHolder(View itemView) {
        super(itemView);
    }
}
