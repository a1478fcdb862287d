package com.zalravo.prototype.presentation.modules.dashboard.adapter.forecast;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.widgets.DashboardWidgetItem;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder;

/**
 * The sales forecast widget: its rows are listed in chart, a RecyclerView.
 */
public class DashboardForecastWidgetViewHolder extends DashboardWidgetViewHolder<DashboardWidgetItem> {

    public RecyclerView chart;

    public DashboardForecastWidgetViewHolder(View itemView) {
        super(itemView);
    }
}
