/*
 * Binds the leads-source widget: after the parent binding, it stores the layout's container view,
 * DecoView chart and legend RecyclerView on the holder.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.leadssource;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder_ViewBinding;
import com.hookedonplay.decoviewlib.DecoView;
import com.obviren.mobile.R;

public final class LeadsSourceViewHolder_ViewBinding extends DashboardWidgetViewHolder_ViewBinding {
    public LeadsSourceViewHolder holder;

    public LeadsSourceViewHolder_ViewBinding(LeadsSourceViewHolder target, View source) {
        super(target, source);
        this.holder = target;
        // background is read from the dashboard_out_calls_container id, so this widget's layout
        // must contain that id as well.
        target.background = Utils.findRequiredView(source, R.id.dashboard_out_calls_container, "field 'background'");
        target.chart = Utils.findRequiredViewAsType(source, R.id.dashboard_leads_source_chart, "field 'chart'", DecoView.class);
        target.legend = Utils.findRequiredViewAsType(source, R.id.dashboard_leads_source_legend, "field 'legend'", RecyclerView.class);
    }
}
