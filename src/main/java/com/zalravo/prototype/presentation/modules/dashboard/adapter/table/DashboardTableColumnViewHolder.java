package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardListItemBaseViewHolder;
import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * One column of a dashboard table: its title, the list of its cells and the divider to its side,
 * set by DashboardTableColumnViewHolder_ViewBinding.
 */
public class DashboardTableColumnViewHolder extends DashboardListItemBaseViewHolder {

    public TextView columnTitle;
    public RecyclerView columnContent;
    public View columnDivider;

    public DashboardTableColumnViewHolder(View itemView) {
        super(itemView);
    }
}
