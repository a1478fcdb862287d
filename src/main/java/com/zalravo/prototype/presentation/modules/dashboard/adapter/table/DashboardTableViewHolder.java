package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder;

/**
 * A table widget: its rows are listed in chart, a RecyclerView.
 */
public class DashboardTableViewHolder<T> extends DashboardWidgetViewHolder<T> {

    public RecyclerView chart;

    public DashboardTableViewHolder(View itemView) {
        super(itemView);
    }
}
