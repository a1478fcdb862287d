/*
 * Binds the default custom widget's optional total, sum, delta, plus and period views after the
 * base widget binding has set the shared required fields.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DashboardCustomWidgetDefaultViewHolder_ViewBinding extends DashboardWidgetViewHolder_ViewBinding {
  public DashboardCustomWidgetDefaultViewHolder target;

  public DashboardCustomWidgetDefaultViewHolder_ViewBinding(
      DashboardCustomWidgetDefaultViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // A missing id yields null here instead of an exception, so one holder class can serve layouts
    // that omit some of these views.
    target.total = Utils.findOptionalViewAsType(source, R.id.main_total, "field 'total'", TextView.class);
    target.sum = Utils.findOptionalViewAsType(source, R.id.main_sum, "field 'sum'", TextView.class);
    target.delta = Utils.findOptionalViewAsType(source, R.id.bottom_delta, "field 'delta'", TextView.class);
    // With plain findViewById, a missing bottom_plus leaves plus null, without the descriptive
    // lookup used for the other fields.
    target.plus = source.findViewById(R.id.bottom_plus);
    target.period = Utils.findOptionalViewAsType(source, com.obviren.mobile.R.id.bottom_period, "field 'period'", TextView.class);
  }
}
