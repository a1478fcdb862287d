/*
 * Binds the forecast widget: the parent binding runs first, then the layout's forecast
 * RecyclerView is stored in the holder's chart field.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.forecast;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder_ViewBinding;
import com.obviren.mobile.R;

public final class DashboardForecastWidgetViewHolder_ViewBinding extends DashboardWidgetViewHolder_ViewBinding {
    public DashboardForecastWidgetViewHolder holder;

    public DashboardForecastWidgetViewHolder_ViewBinding(DashboardForecastWidgetViewHolder target, View source) {
        super(target, source);
        this.holder = target;
        // The field is named chart but receives a RecyclerView, so the holder must use it as a
        // list and not as a chart view.
        target.chart = Utils.findRequiredViewAsType(source, R.id.forecast_recycler_view, "field 'chart'", RecyclerView.class);
    }
}
