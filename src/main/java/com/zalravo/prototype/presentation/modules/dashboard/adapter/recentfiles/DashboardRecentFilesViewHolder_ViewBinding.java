/*
 * Binds the period label and the recent-files list of a recent files widget holder, after the
 * DashboardWidgetViewHolder_ViewBinding base binds its views; unbind comes from the base.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.recentfiles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class DashboardRecentFilesViewHolder_ViewBinding extends DashboardWidgetViewHolder_ViewBinding {
  public DashboardRecentFilesViewHolder target;

  public DashboardRecentFilesViewHolder_ViewBinding(DashboardRecentFilesViewHolder target, View source) {
    super(target, source);
    this.target = target;
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    // The field is named chart but receives the RecyclerView found at the recent-files list id.
    target.chart = Utils.findRequiredViewAsType(source, R.id.dashboard_recent_files_recycler_view, "field 'chart'", RecyclerView.class);
  }
}
