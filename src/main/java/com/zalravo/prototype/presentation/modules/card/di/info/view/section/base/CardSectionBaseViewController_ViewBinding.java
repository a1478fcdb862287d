/*
 * Fills the views that the card section controllers shown here all share, each found by resource
 * id under one root view. These are a wrapping container, a progress bar, a no-connection layout
 * with its retry button, and a no-data placeholder with two texts. Each subclass binding calls
 * this constructor first and then adds its own views, so both sets end up in fields of one
 * controller.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.base;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class CardSectionBaseViewController_ViewBinding implements Unbinder {
  /**
   * Kept as the base type. Each subclass binding also stores its own typed reference to the same
   * controller object.
   */
  public CardSectionBaseViewController target;

  public CardSectionBaseViewController_ViewBinding(CardSectionBaseViewController cardSectionBaseViewController, View view) {
    this.target = cardSectionBaseViewController;
    cardSectionBaseViewController.parentViewContainer = ViewFinder.findRequiredView(view, R.id.lce_view_container, "field 'parentViewContainer'");
    cardSectionBaseViewController.progress = ViewFinder.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
    cardSectionBaseViewController.noConnection = ViewFinder.findRequiredView(view, R.id.no_connection_error_layout, "field 'noConnection'");
    cardSectionBaseViewController.noConnectionButton = ViewFinder.findRequiredViewAsType(view, R.id.network_exception_retry, "field 'noConnectionButton'", Button.class);
    cardSectionBaseViewController.noData = ViewFinder.findRequiredView(view, R.id.space_placeholder, "field 'noData'");
    // The id ending in _2 feeds the description field, while the unsuffixed placeholder id below
    // feeds the title. Keep this pairing in mind when editing the placeholder layout.
    cardSectionBaseViewController.noDataDescription = ViewFinder.findRequiredViewAsType(view, R.id.placeholder_description_2, "field 'noDataDescription'", TextView.class);
    cardSectionBaseViewController.noDataTitle = ViewFinder.findRequiredViewAsType(view, R.id.placeholder_description, "field 'noDataTitle'", TextView.class);
    cardSectionBaseViewController.containerLe = ViewFinder.findRequiredView(view, R.id.lce_container_le, "field 'containerLe'");
  }

  @Override // butterknife.Unbinder
  public void unbind() {
  }
}
