/*
 * Binds the invoice product section controller. The base binding first assigns the shared loading,
 * error and no-data views. This binding then adds the product list and the totals texts: the price
 * before discount, the discount sum, the VAT caption and value, and the total with its caption.
 */
package com.zalravo.prototype.presentation.modules.card.invoices.section.card.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class CardProductItemsViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {
  public CardProductItemsViewController controller;

  /**
   * The section layout also uses vat and vat_value, the same ids as the product rows. The lookups
   * stay separate because each binding searches only under the view it is given.
   */
  public CardProductItemsViewController_ViewBinding(CardProductItemsViewController cardProductItemsViewController, View view) {
    super(cardProductItemsViewController, view);
    this.controller = cardProductItemsViewController;
    cardProductItemsViewController.recyclerItems = ViewFinder.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerItems'", RecyclerView.class);
    // This field holds the value view for the price before discount; no caption view is bound for
    // it.
    cardProductItemsViewController.priceNoDiscount = ViewFinder.findRequiredViewAsType(view, R.id.price_no_discount_value, "field 'priceNoDiscount'", TextView.class);
    cardProductItemsViewController.discountSumVal = ViewFinder.findRequiredViewAsType(view, R.id.discount_sum_value, "field 'discountSumVal'", TextView.class);
    cardProductItemsViewController.vatValue = ViewFinder.findRequiredViewAsType(view, R.id.vat_value, "field 'vatValue'", TextView.class);
    cardProductItemsViewController.vat = ViewFinder.findRequiredViewAsType(view, R.id.vat, "field 'vat'", TextView.class);
    // The total is split in two: totalSum gets the value view (total_sum_value) and totalSumField
    // gets the caption view (total_sum).
    cardProductItemsViewController.totalSum = ViewFinder.findRequiredViewAsType(view, R.id.total_sum_value, "field 'totalSum'", TextView.class);
    cardProductItemsViewController.totalSumField = ViewFinder.findRequiredViewAsType(view, R.id.total_sum, "field 'totalSumField'", TextView.class);
  }
}
