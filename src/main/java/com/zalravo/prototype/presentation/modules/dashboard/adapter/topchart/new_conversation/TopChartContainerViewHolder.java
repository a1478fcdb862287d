package com.zalravo.prototype.presentation.modules.dashboard.adapter.topchart.new_conversation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * The top chart widget's container: its rows are listed in chart, a RecyclerView.
 */
public class TopChartContainerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView chart;

    public TopChartContainerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
