package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * One row of the sales forecast widget: count, type, total, the date it runs until and the period.
 */
public class DashboardForecastItemDefaultViewHolder extends RecyclerView.ViewHolder {

    public TextView count;
    public TextView type;
    public TextView total;
    public TextView until;
    public TextView period;

    public DashboardForecastItemDefaultViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
