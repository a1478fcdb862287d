package com.zalravo.prototype.presentation.modules.dashboard.adapter.goals;

import android.view.View;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.dashboard.SpeedometerCustomView;

/**
 * The goals widget: the speedometer (and its placeholder copy) over the default widget figures,
 * with the two buttons' texts under it.
 */
public class DashboardGoalsViewHolder<T> extends DashboardCustomWidgetDefaultViewHolder<T> {

    public SpeedometerCustomView speedometer;
    public TextView leftBtnText;
    public TextView rightBtnText;
    public SpeedometerCustomView mockSpeedometer;
    public View divider;
    public TextView totalMock;

    public DashboardGoalsViewHolder(View itemView) {
        super(itemView);
    }
}
