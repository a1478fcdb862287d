/*
 * Looks up the avatar image of an online list item and stores it in the holder, after the base
 * binding has filled its own fields; unbind later nulls avatar and then lets the base clear the
 * rest.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.online;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardListItemDefaultViewHolder_ViewBinding;
import com.obviren.mobile.R;

public final class DashboardOnlineListItemViewHolder_ViewBinding extends DashboardListItemDefaultViewHolder_ViewBinding {
  public DashboardOnlineListItemViewHolder target;

  public DashboardOnlineListItemViewHolder_ViewBinding(DashboardOnlineListItemViewHolder target, View source) {
    super(target, source);
    this.target = target;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.dashboard_online_item_avatar, "field 'avatar'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DashboardOnlineListItemViewHolder target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;

    super.unbind();
  }
}
