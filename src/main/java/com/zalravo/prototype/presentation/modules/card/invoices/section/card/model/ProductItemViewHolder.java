package com.zalravo.prototype.presentation.modules.card.invoices.section.card.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A product row of an invoice: title, article, count, price, discount, VAT and sum, each caption
 * with its value.
 */
public class ProductItemViewHolder extends RecyclerView.ViewHolder {
    public TextView article;
    public TextView discount;
    public TextView nds;
    public TextView price;
    public TextView articleVal;
    public TextView title;
    public TextView count;
    public TextView discountVal;
    public TextView ndsVal;
    public TextView priceVal;
    public TextView sumVal;

    public ProductItemViewHolder(View itemView) {
        super(itemView);
    }
}
