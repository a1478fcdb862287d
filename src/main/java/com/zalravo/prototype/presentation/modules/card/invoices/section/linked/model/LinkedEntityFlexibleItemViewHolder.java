package com.zalravo.prototype.presentation.modules.card.invoices.section.linked.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A row of the linked entities section: the entity's caption, its value, and the arrow that opens
 * it.
 */
public class LinkedEntityFlexibleItemViewHolder extends RecyclerView.ViewHolder {
    public TextView caption;
    public TextView value;
    public AppCompatImageView ivNav;

    public LinkedEntityFlexibleItemViewHolder(View itemView) {
        super(itemView);
    }
}
