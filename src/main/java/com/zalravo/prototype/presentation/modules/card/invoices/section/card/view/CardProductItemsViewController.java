package com.zalravo.prototype.presentation.modules.card.invoices.section.card.view;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;
import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * The invoice card's product list with its totals: sum before discount, discount, VAT and total.
 */
public class CardProductItemsViewController extends CardSectionBaseViewController {
    public RecyclerView recyclerItems;
    public TextView priceNoDiscount;
    public TextView discountSumVal;
    public TextView vatValue;
    public TextView vat;
    public TextView totalSum;
    public TextView totalSumField;
}
