package com.zalravo.prototype.presentation.modules.dashboard.adapter.recentfiles;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardListItemBaseViewHolder;
import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * One file of the recent-files dashboard widget: its name, a loading progress text and the download
 * icon, set by DashboardRecentItemListItemViewHolder_ViewBinding.
 */
public class DashboardRecentItemListItemViewHolder extends DashboardListItemBaseViewHolder {

    public TextView name;
    public TextView progress;
    public AppCompatImageView downloadIcon;

    public DashboardRecentItemListItemViewHolder(View itemView) {
        super(itemView);
    }
}
