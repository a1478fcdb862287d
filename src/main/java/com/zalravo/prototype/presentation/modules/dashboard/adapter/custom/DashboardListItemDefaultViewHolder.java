package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.viewholders.BaseViewHolder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.dashboard.WidgetItemProgressBar;

/**
 * A dashboard widget list row with its title, total, progress bar, sum and plus icon, set by
 * DashboardListItemDefaultViewHolder_ViewBinding when the holder is constructed.
 */
public class DashboardListItemDefaultViewHolder extends BaseViewHolder {

    public TextView title;
    public TextView total;
    public WidgetItemProgressBar progress;
    public TextView sum;
    public AppCompatImageView itemPlus;

    public DashboardListItemDefaultViewHolder(View itemView) {
        super(itemView);
    }
}
