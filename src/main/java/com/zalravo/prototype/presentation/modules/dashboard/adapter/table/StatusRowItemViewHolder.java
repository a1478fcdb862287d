package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import app.viewholders.BaseViewHolder;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * One cell of a dashboard table column showing a status name; the fields are set by
 * StatusRowItemViewHolder_ViewBinding when the holder is constructed.
 */
public class StatusRowItemViewHolder extends BaseViewHolder {

    public TextView itemContent;
    public View divider;

    public StatusRowItemViewHolder(View itemView) {
        super(itemView);
    }
}
