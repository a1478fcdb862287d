/*
 * Adds no behaviour, only public view fields that this class never assigns. They stay null unless
 * the ButterKnife.bind call made with this holder in DashboardWidgetViewHolder's constructor sets
 * them.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetChartViewHolder;

/**
 * The activity widget: the right-hand total, period and delta, and the rows listed in chart, a
 * RecyclerView.
 */
public class DashboardActivityChartViewHolder<T> extends DashboardCustomWidgetChartViewHolder<T> {

    /**
     * This class sets no adapter on chart.
     */
    public RecyclerView chart;
    public View rightContainer;
    public AppCompatTextView rightTotal;
    public AppCompatTextView rightPeriod;
    public AppCompatImageView rightPlus;
    public AppCompatTextView rightDelta;
    public View rightDeltaContainer;
    public View bottomBigContainer;
    public View bottomSmallContainer;
    public View divider;

    public DashboardActivityChartViewHolder(View itemView) {
        super(itemView);
    }
}
