package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A numbers widget with a chart: the right-hand total, period and delta beside the main figures,
 * and the rows listed in chart, a RecyclerView.
 */
public class DashboardChartViewHolder<T> extends DashboardCustomWidgetDefaultViewHolder<T> {

    public View container;
    public View bigContainer;
    public View rightContainer;
    public View rightDeltaContainer;
    public TextView rightDelta;
    public AppCompatImageView rightPlus;
    public AppCompatTextView rightPeriod;
    public AppCompatTextView rightTotal;
    public RecyclerView chart;
    public View divider;

    public DashboardChartViewHolder(View itemView) {
        super(itemView);
    }
}
