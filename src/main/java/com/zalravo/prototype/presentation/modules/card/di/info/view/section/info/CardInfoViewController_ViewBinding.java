/*
 * Binds the info section controller: the shared state views come from the base binding, and this
 * binding adds only the list.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.obviren.mobile.R;

public final class CardInfoViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {
  public CardInfoViewController controller;

  /**
   * The recycler_view id is reused by several section layouts, so each controller gets the list
   * from its own inflated layout.
   */
  public CardInfoViewController_ViewBinding(CardInfoViewController cardInfoViewController, View view) {
    super(cardInfoViewController, view);
    this.controller = cardInfoViewController;
    cardInfoViewController.recyclerView = ViewFinder.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }
}
