package com.zalravo.prototype.presentation.modules.dashboard.adapter.online;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardListItemDefaultViewHolder;

/**
 * A row of the online users dashboard widget: a default list row with the user's avatar, set by
 * DashboardOnlineListItemViewHolder_ViewBinding.
 */
public class DashboardOnlineListItemViewHolder extends DashboardListItemDefaultViewHolder {

    public AppCompatImageView avatar;

    public DashboardOnlineListItemViewHolder(View itemView) {
        super(itemView);
    }
}
