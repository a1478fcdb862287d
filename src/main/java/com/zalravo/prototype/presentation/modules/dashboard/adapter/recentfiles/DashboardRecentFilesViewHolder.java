package com.zalravo.prototype.presentation.modules.dashboard.adapter.recentfiles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder;
import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * The recent files widget: the period it covers and the files, listed in chart, a RecyclerView.
 */
public class DashboardRecentFilesViewHolder<T> extends DashboardWidgetViewHolder<T> {

    public TextView period;
    public RecyclerView chart;

    public DashboardRecentFilesViewHolder(View itemView) {
        super(itemView);
    }
}
