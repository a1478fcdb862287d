package com.zalravo.prototype.presentation.modules.dashboard.adapter.leadssource;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.DecoView;
import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder;

/**
 * The leads source widget: its chart and, in legend, a RecyclerView, the sources it shows.
 */
public class LeadsSourceViewHolder<T> extends DashboardWidgetViewHolder<T> {

    public View background;
    public DecoView chart;
    public RecyclerView legend;

    public LeadsSourceViewHolder(View itemView) {
        super(itemView);
    }
}
