package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A widget with a main total and sum and a bottom line of delta, plus sign and period. Each of
 * these views is optional in the widget's layout, so each may be null.
 */
public class DashboardCustomWidgetDefaultViewHolder<T> extends DashboardWidgetViewHolder<T> {

    public TextView total;
    public TextView sum;
    public TextView delta;
    public View plus;
    public TextView period;

    public DashboardCustomWidgetDefaultViewHolder(View itemView) {
        super(itemView);
    }
}
