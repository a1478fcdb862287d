/*
 * Connects the due-dates section controller to its inflated layout. The base binding first fills
 * the shared loading, no-connection and no-data views. This constructor then adds the section's
 * list and image, each found by resource id and written straight into a field of the controller.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.obviren.mobile.R;

public final class CardDueViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {
  public CardDueViewController controller;

  /**
   * Java makes the super call run first, so the shared state views are already assigned before the
   * section's own two views are looked up.
   */
  public CardDueViewController_ViewBinding(CardDueViewController cardDueViewController, View view) {
    super(cardDueViewController, view);
    this.controller = cardDueViewController;
    cardDueViewController.dueRecyclerView = ViewFinder.findRequiredViewAsType(view, R.id.recycler_view, "field 'dueRecyclerView'", RecyclerView.class);
    cardDueViewController.dataImage = ViewFinder.findRequiredViewAsType(view, R.id.sp_placeholder, "field 'dataImage'", ImageView.class);
  }
}
