/*
 * Binds the chart widget's containers, its right-hand total, period, plus and delta views, the
 * bottom chart list and the divider onto DashboardChartViewHolder. The default custom-widget
 * binding runs first and fills the shared title, placeholder and progress fields plus the optional
 * total, sum, delta, plus and period fields. Every lookup added here is required.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class DashboardChartViewHolder_ViewBinding extends DashboardCustomWidgetDefaultViewHolder_ViewBinding {
  public DashboardChartViewHolder target;

  public DashboardChartViewHolder_ViewBinding(DashboardChartViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // container maps to bottom_small_container and bigContainer to data_container, the same ids
    // that the activity chart binding stores as bottomSmallContainer and bottomBigContainer.
    target.container = Utils.findRequiredView(source, R.id.bottom_small_container, "field 'container'");
    target.bigContainer = Utils.findRequiredView(source, R.id.data_container, "field 'bigContainer'");
    target.rightContainer = Utils.findRequiredView(source, R.id.right_container, "field 'rightContainer'");
    target.rightDeltaContainer = Utils.findRequiredView(source, R.id.right_delta_container, "field 'rightDeltaContainer'");
    // Looked up as the app's own TextView class, so the view at right_delta must be that type and
    // not just any text view.
    target.rightDelta = Utils.findRequiredViewAsType(source, R.id.right_delta, "field 'rightDelta'", TextView.class);
    target.rightPlus = Utils.findRequiredViewAsType(source, R.id.right_plus, "field 'rightPlus'", AppCompatImageView.class);
    target.rightPeriod = Utils.findRequiredViewAsType(source, R.id.right_period, "field 'rightPeriod'", AppCompatTextView.class);
    target.rightTotal = Utils.findRequiredViewAsType(source, R.id.right_total, "field 'rightTotal'", AppCompatTextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.bottom_recycler_view, "field 'chart'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }
}
