/*
 * Binds a wrapper widget's content RecyclerView and reads two padding dimensions from resources
 * into the holder as pixel sizes.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class DashboardWidgetWrapperViewHolder_ViewBinding implements Unbinder {
  public DashboardWidgetWrapperViewHolder target;

  public DashboardWidgetWrapperViewHolder_ViewBinding(DashboardWidgetWrapperViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'recyclerView'", RecyclerView.class);

    // Resources come from the view's own context, so getDimensionPixelSize returns values already
    // converted to whole pixels for the current display density, and the holder can apply them
    // directly.
    Context context = source.getContext();
    Resources res = context.getResources();

    target.padding = res.getDimensionPixelSize(R.dimen.dashboard_widget_padding);
    target.leftRightAdd = res.getDimensionPixelSize(R.dimen.dashboard_widget_padding_left_right_addintional);
  }

  /**
   * Clears only recyclerView; the two pixel sizes are plain ints and keep their values.
   */
  @Override
  public void unbind() {
    DashboardWidgetWrapperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }

}
