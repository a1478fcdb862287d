package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom_numbers;

import android.view.View;
import android.widget.LinearLayout;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder;

/**
 * A custom numbers widget: the default widget figures with a bottom row of small figures under a
 * divider.
 */
public class CustomNumbersItemViewHolder<T> extends DashboardCustomWidgetDefaultViewHolder<T> {

    public LinearLayout bottomSmallContainer;
    public View divider;

    public CustomNumbersItemViewHolder(View itemView) {
        super(itemView);
    }
}
