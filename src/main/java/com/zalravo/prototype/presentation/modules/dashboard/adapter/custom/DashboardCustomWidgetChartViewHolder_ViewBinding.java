/*
 * Adds the chart widget's bottom total, delta, plus and period views to the base widget binding.
 * All four are optional, so layouts without them still bind.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DashboardCustomWidgetChartViewHolder_ViewBinding extends DashboardWidgetViewHolder_ViewBinding {
  public DashboardCustomWidgetChartViewHolder target;

  public DashboardCustomWidgetChartViewHolder_ViewBinding(
      DashboardCustomWidgetChartViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups, and the plain findViewById for plus, leave the field null when the id is
    // absent, so holder code must null-check these before use.
    target.total = Utils.findOptionalViewAsType(source, R.id.main_total, "field 'total'", TextView.class);
    target.delta = Utils.findOptionalViewAsType(source, R.id.bottom_delta, "field 'delta'", TextView.class);
    target.plus = source.findViewById(R.id.bottom_plus);
    target.period = Utils.findOptionalViewAsType(source, R.id.bottom_period, "field 'period'", TextView.class);
  }
}
