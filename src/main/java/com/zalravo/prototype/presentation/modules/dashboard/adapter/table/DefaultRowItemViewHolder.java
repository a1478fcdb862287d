package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import app.viewholders.BaseViewHolder;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * One cell of a dashboard table column showing a plain value; the fields are set by
 * DefaultRowItemViewHolder_ViewBinding when the holder is constructed.
 */
public class DefaultRowItemViewHolder extends BaseViewHolder {

    public TextView itemContent;
    public View divider;

    public DefaultRowItemViewHolder(View itemView) {
        super(itemView);
    }
}
