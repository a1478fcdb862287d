/*
 * Fills one invoice product row with its caption texts and the matching value texts. Each view is
 * found by resource id and written into a field of the view holder. The row binds its own views
 * alone and does not extend the section base binding.
 */
package com.zalravo.prototype.presentation.modules.card.invoices.section.card.model;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class ProductItemViewHolder_ViewBinding implements Unbinder {
  public ProductItemViewHolder target;

  /**
   * Each caption view is paired with a value view: article with articleVal, discount with
   * discountVal, nds with ndsVal and price with priceVal. The title, count and sum views have no
   * caption partner.
   */
  public ProductItemViewHolder_ViewBinding(ProductItemViewHolder productItemViewHolder, View view) {
    this.target = productItemViewHolder;
    productItemViewHolder.article = ViewFinder.findRequiredViewAsType(view, R.id.article, "field 'article'", TextView.class);
    productItemViewHolder.discount = ViewFinder.findRequiredViewAsType(view, R.id.discount, "field 'discount'", TextView.class);
    // The field is named nds, but its view ids are vat and vat_value. Search by both names when
    // changing this row.
    productItemViewHolder.nds = ViewFinder.findRequiredViewAsType(view, R.id.vat, "field 'nds'", TextView.class);
    productItemViewHolder.price = ViewFinder.findRequiredViewAsType(view, R.id.price, "field 'price'", TextView.class);
    productItemViewHolder.articleVal = ViewFinder.findRequiredViewAsType(view, R.id.article_value, "field 'articleVal'", TextView.class);
    // Unlike every other id here, the title id comes from butterknife.R rather than the app's R
    // class.
    productItemViewHolder.title = ViewFinder.findRequiredViewAsType(view, butterknife.R.id.title, "field 'title'", TextView.class);
    productItemViewHolder.count = ViewFinder.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
    productItemViewHolder.discountVal = ViewFinder.findRequiredViewAsType(view, R.id.discount_value, "field 'discountVal'", TextView.class);
    productItemViewHolder.ndsVal = ViewFinder.findRequiredViewAsType(view, R.id.vat_value, "field 'ndsVal'", TextView.class);
    productItemViewHolder.priceVal = ViewFinder.findRequiredViewAsType(view, R.id.price_value, "field 'priceVal'", TextView.class);
    // The sum id has no _value suffix, although it is bound to the value field sumVal.
    productItemViewHolder.sumVal = ViewFinder.findRequiredViewAsType(view, R.id.sum, "field 'sumVal'", TextView.class);
  }

  @Override // butterknife.Unbinder
  public void unbind() {
  }
}
