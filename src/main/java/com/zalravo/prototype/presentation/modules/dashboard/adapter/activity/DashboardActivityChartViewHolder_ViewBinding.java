/*
 * Looks up the child views of an activity chart widget inside its item view and stores them on the
 * holder's fields. The superclass constructor runs first and fills the shared title, placeholder
 * and optional total, delta, plus and period fields. This class then adds the chart list, the
 * right-hand views, the bottom containers and the divider.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetChartViewHolder_ViewBinding;
import com.obviren.mobile.R;

public final class DashboardActivityChartViewHolder_ViewBinding extends DashboardCustomWidgetChartViewHolder_ViewBinding {
  /**
   * Declared again here, so it hides the superclass field of the same name; after construction
   * both refer to the same holder.
   */
  public DashboardActivityChartViewHolder target;

  public DashboardActivityChartViewHolder_ViewBinding(DashboardActivityChartViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type, so every id below must exist in this holder's layout;
    // the chart is the RecyclerView under bottom_recycler_view.
    target.chart = Utils.findRequiredViewAsType(source, R.id.bottom_recycler_view, "field 'chart'", RecyclerView.class);
    target.rightContainer = Utils.findRequiredView(source, R.id.right_container, "field 'rightContainer'");
    target.rightTotal = Utils.findRequiredViewAsType(source, R.id.right_total, "field 'rightTotal'", AppCompatTextView.class);
    target.rightPeriod = Utils.findRequiredViewAsType(source, R.id.right_period, "field 'rightPeriod'", AppCompatTextView.class);
    target.rightPlus = Utils.findRequiredViewAsType(source, R.id.right_plus, "field 'rightPlus'", AppCompatImageView.class);
    target.rightDelta = Utils.findRequiredViewAsType(source, R.id.right_delta, "field 'rightDelta'", AppCompatTextView.class);
    target.rightDeltaContainer = Utils.findRequiredView(source, R.id.right_delta_container, "field 'rightDeltaContainer'");
    target.bottomBigContainer = Utils.findRequiredView(source, R.id.data_container, "field 'bottomBigContainer'");
    target.bottomSmallContainer = Utils.findRequiredView(source, R.id.bottom_small_container, "field 'bottomSmallContainer'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }
}
