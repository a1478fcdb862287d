/*
 * Holds the view references of the NPS widget for the chart-widget base class it extends. The
 * constructor assigns none of these fields itself; it only hands the row view to that base class.
 * Each of the three shares has its own percentage, count and description field, so a new share
 * kind needs all three.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.npschart;

import android.view.View;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetChartViewHolder;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.dashboard.NpsChartView;

/**
 * The NPS widget: the chart with its count, and the positive, neutral and negative shares, each
 * with its count and description.
 */
public class CustomNpsChartViewHolder<T> extends DashboardCustomWidgetChartViewHolder<T> {

    public NpsChartView chart;
    public TextView positivePercentage;
    public TextView positiveCount;
    public TextView neutralPercentage;
    public TextView neutralCount;
    public TextView negativePercentage;
    public TextView negativeCount;
    public TextView chartCount;
    /**
     * The descriptions are declared positive, negative, neutral, unlike the percentage and count
     * pairs above, which go positive, neutral, negative.
     */
    public TextView positiveDescription;
    public TextView negativeDescription;
    public TextView neutralDescription;
    public NpsChartView mockChart;
    public View lineHorizontal;
    public TextView npsHint;
    public TextView reviewHint;

    public CustomNpsChartViewHolder(View itemView) {
        super(itemView);
    }
}
