/*
 * Defines the invoice card's product list section. It holds the item list and the total views:
 * price before discount, discount sum, VAT caption and value, and the total with its caption. It
 * adds nothing beyond the base constructor.
 */
package com.zalravo.prototype.presentation.modules.card.invoices.section.card.view;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;
import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * The invoice card's product list with its totals: sum before discount, discount, VAT and total.
 */
public class CardProductItemsViewController extends CardSectionBaseViewController {
    public RecyclerView recyclerItems;
    /**
     * These text views are never filled in this class. The totals are written into them elsewhere.
     */
    public TextView priceNoDiscount;
    public TextView discountSumVal;
    public TextView vatValue;
    public TextView vat;
    public TextView totalSum;
    public TextView totalSumField;

    public CardProductItemsViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }
}
