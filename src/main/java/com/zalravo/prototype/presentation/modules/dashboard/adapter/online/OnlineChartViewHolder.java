package com.zalravo.prototype.presentation.modules.dashboard.adapter.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder;
import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * The online widget: the total and period on the right, and the rows listed in chart, a
 * RecyclerView.
 */
public class OnlineChartViewHolder<T> extends DashboardWidgetViewHolder<T> {

    public View container;
    public View rightContainer;
    public View divider;
    public TextView period;
    public RecyclerView chart;
    public View total;

    public OnlineChartViewHolder(View itemView) {
        super(itemView);
    }
}
