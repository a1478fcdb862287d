/*
 * Fills mChart and placeholder of a tags chart holder from its view and nulls them in unbind; it
 * implements Unbinder directly and is the class ButterKnife.bind uses for TagsChartViewHolder.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.tagschart;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.obviren.mobile.R;

public class TagsChartViewHolder_ViewBinding implements Unbinder {
  public TagsChartViewHolder target;

  public TagsChartViewHolder_ViewBinding(TagsChartViewHolder target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.dashboard_tags_chart_chart, "field 'mChart'", HorizontalBarChart.class);
    target.placeholder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
  }

  @Override
  public void unbind() {
    TagsChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.mChart = null;
    target.placeholder = null;
  }
}
