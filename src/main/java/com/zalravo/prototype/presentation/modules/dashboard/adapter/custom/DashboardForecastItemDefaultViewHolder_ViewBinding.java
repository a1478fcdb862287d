/*
 * Binds the five text views of a forecast item to its holder and clears them on unbind. It has no
 * superclass binding, so it handles both binding and clearing of these fields by itself.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DashboardForecastItemDefaultViewHolder_ViewBinding implements Unbinder {
  public DashboardForecastItemDefaultViewHolder target;

  public DashboardForecastItemDefaultViewHolder_ViewBinding(
      DashboardForecastItemDefaultViewHolder target, View source) {
    this.target = target;

    // All lookups are required: a missing id, or a view that is not the app's TextView, stops
    // construction with IllegalStateException.
    target.count = Utils.findRequiredViewAsType(source, R.id.forecast_count, "field 'count'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.forecast_type, "field 'type'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.forecast_total, "field 'total'", TextView.class);
    target.until = Utils.findRequiredViewAsType(source, R.id.forecast_until, "field 'until'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.forecast_period, "field 'period'", TextView.class);
  }

  /**
   * Nulling target first makes unbind one-shot, so a repeat call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    DashboardForecastItemDefaultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.type = null;
    target.total = null;
    target.until = null;
    target.period = null;
  }
}
