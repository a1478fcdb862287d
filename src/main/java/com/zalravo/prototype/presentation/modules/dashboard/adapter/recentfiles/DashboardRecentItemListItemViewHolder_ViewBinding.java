/*
 * Binds the name, progress and download icon views of one recent file row on top of the fields set
 * by DashboardListItemBaseViewHolder_ViewBinding, and undoes this in unbind before handing over to
 * the base.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.recentfiles;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardListItemBaseViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class DashboardRecentItemListItemViewHolder_ViewBinding extends DashboardListItemBaseViewHolder_ViewBinding {
  public DashboardRecentItemListItemViewHolder target;

  public DashboardRecentItemListItemViewHolder_ViewBinding(DashboardRecentItemListItemViewHolder target, View source) {
    super(target, source);
    this.target = target;
    target.name = Utils.findRequiredViewAsType(source, R.id.recent_file_name, "field 'name'", TextView.class);
    // progress is looked up as a TextView, so the view at this id must be that TextView type or
    // the lookup throws.
    target.progress = Utils.findRequiredViewAsType(source, R.id.dashboard_recent_files_loading_progress, "field 'progress'", TextView.class);
    target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.dashboard_recent_files_image, "field 'downloadIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DashboardRecentItemListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.progress = null;
    target.downloadIcon = null;

    // The base unbind runs last, after this class's fields are nulled and its target is already
    // cleared.
    super.unbind();
  }
}
