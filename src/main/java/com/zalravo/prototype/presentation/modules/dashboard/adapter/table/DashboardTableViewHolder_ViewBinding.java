/*
 * Sets the holder's chart field to the table widget's RecyclerView once the
 * DashboardWidgetViewHolder_ViewBinding base has bound its views; there is no unbind override, so
 * the base's unbind is the one that runs.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder_ViewBinding;
import com.obviren.mobile.R;

public final class DashboardTableViewHolder_ViewBinding extends DashboardWidgetViewHolder_ViewBinding {
  public DashboardTableViewHolder target;

  public DashboardTableViewHolder_ViewBinding(DashboardTableViewHolder target, View source) {
    super(target, source);
    this.target = target;
    target.chart = Utils.findRequiredViewAsType(source, R.id.table_widget_recycler_view, "field 'chart'", RecyclerView.class);
  }
}
