package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;
import android.widget.ImageView;

/**
 * A dashboard widget list row that also shows an icon in its container, set by
 * DashboardChartListItemViewHodler_ViewBinding.
 */
public class DashboardChartListItemViewHodler extends DashboardListItemDefaultViewHolder {

    public ImageView icon;
    public View iconContainer;

    public DashboardChartListItemViewHodler(View itemView) {
        super(itemView);
    }
}
