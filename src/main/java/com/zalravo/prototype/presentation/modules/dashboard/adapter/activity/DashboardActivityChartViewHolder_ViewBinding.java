package com.zalravo.prototype.presentation.modules.dashboard.adapter.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import caltarex.z2.c;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetChartViewHolder_ViewBinding;
import com.obviren.mobile.R;

/**
 * Adds the right-side and bottom views of the activity chart to the fields the chart widget
 * binding sets.
 */
public final class DashboardActivityChartViewHolder_ViewBinding extends DashboardCustomWidgetChartViewHolder_ViewBinding {
  public DashboardActivityChartViewHolder target;

  public DashboardActivityChartViewHolder_ViewBinding(DashboardActivityChartViewHolder target,
      View source) {
    // The superclass sets total, delta, plus and period first; this constructor only adds to them.
    super(target, source);

    this.target = target;

    // The chart field comes from bottom_recycler_view, so the layout must give that id a
    // RecyclerView.
    target.chart = c.d(source, R.id.bottom_recycler_view, "field 'chart'", RecyclerView.class);
    target.rightContainer = c.c(source, R.id.right_container, "field 'rightContainer'");
    target.rightTotal = c.d(source, R.id.right_total, "field 'rightTotal'", AppCompatTextView.class);
    target.rightPeriod = c.d(source, R.id.right_period, "field 'rightPeriod'", AppCompatTextView.class);
    target.rightPlus = c.d(source, R.id.right_plus, "field 'rightPlus'", AppCompatImageView.class);
    target.rightDelta = c.d(source, R.id.right_delta, "field 'rightDelta'", AppCompatTextView.class);
    target.rightDeltaContainer = c.c(source, R.id.right_delta_container, "field 'rightDeltaContainer'");
    // bottomBigContainer maps to the data_container id, not to an id of its own name.
    target.bottomBigContainer = c.c(source, R.id.data_container, "field 'bottomBigContainer'");
    target.bottomSmallContainer = c.c(source, R.id.bottom_small_container, "field 'bottomSmallContainer'");
    target.divider = c.c(source, R.id.divider, "field 'divider'");
  }
}
