package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import app.viewholders.BaseViewHolder;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * One cell of a dashboard table column showing a budget value; the fields are set by
 * BudgetRowItemViewHolder_ViewBinding when the holder is constructed.
 */
public class BudgetRowItemViewHolder extends BaseViewHolder {

    public TextView itemContent;
    public View divider;

    public BudgetRowItemViewHolder(View itemView) {
        super(itemView);
    }
}
