/*
 * Binds the views shared by the widget holders: the content container, title, mock title,
 * placeholder parts, progress bar, retry icon and placeholder container. The custom-widget chart
 * and default bindings call this constructor first and then add their own fields. These lookups
 * therefore apply to each of their layouts as well.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DashboardWidgetViewHolder_ViewBinding implements Unbinder {
  public DashboardWidgetViewHolder target;

  public DashboardWidgetViewHolder_ViewBinding(DashboardWidgetViewHolder target, View source) {
    this.target = target;

    // All nine lookups are required. contentContainer and placeholderContainer must be ViewGroups
    // and retry must be an AppCompatImageView, while placeholder, placeholderIcon and
    // placeholderText are kept as plain Views.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'title'", TextView.class);
    target.mockTitle = Utils.findRequiredViewAsType(source, R.id.mock_title, "field 'mockTitle'", TextView.class);
    target.placeholder = Utils.findRequiredView(source, R.id.widget_placeholder, "field 'placeholder'");
    target.placeholderIcon = Utils.findRequiredView(source, R.id.widget_placeholder_icon, "field 'placeholderIcon'");
    target.placeholderText = Utils.findRequiredView(source, R.id.widget_placeholder_text, "field 'placeholderText'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.widget_progress_bar, "field 'progress'", ProgressBar.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.widget_retry, "field 'retry'", AppCompatImageView.class);
    target.placeholderContainer = Utils.findRequiredViewAsType(source, R.id.mock_container, "field 'placeholderContainer'", ViewGroup.class);
  }

  /**
   * Sets target to null before clearing the nine fields, so a second call throws
   * IllegalStateException instead of succeeding silently.
   */
  @Override
  public void unbind() {
    DashboardWidgetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.title = null;
    target.mockTitle = null;
    target.placeholder = null;
    target.placeholderIcon = null;
    target.placeholderText = null;
    target.progress = null;
    target.retry = null;
    target.placeholderContainer = null;
  }

}
