/*
 * Binds the widgets section controller. After the base binding assigns the shared state views,
 * this binding adds the widget list and an image.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.widgets;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.obviren.mobile.R;

public final class CardWidgetsViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {
  public CardWidgetsViewController controller;

  public CardWidgetsViewController_ViewBinding(CardWidgetsViewController cardWidgetsViewController, View view) {
    super(cardWidgetsViewController, view);
    this.controller = cardWidgetsViewController;
    cardWidgetsViewController.widgetsRecyclerView = ViewFinder.findRequiredViewAsType(view, R.id.recycler_view, "field 'widgetsRecyclerView'", RecyclerView.class);
    // Uses the same sp_placeholder id and ImageView type as the due section, so both layouts must
    // provide that id.
    cardWidgetsViewController.dataImage = ViewFinder.findRequiredViewAsType(view, R.id.sp_placeholder, "field 'dataImage'", ImageView.class);
  }
}
