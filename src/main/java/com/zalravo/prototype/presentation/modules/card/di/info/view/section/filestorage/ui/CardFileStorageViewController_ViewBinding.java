/*
 * Binds the file-storage section controller to its layout. The base binding runs first and fills
 * the shared loading, error and no-data views. This binding then adds the list of files and a
 * separate empty-media placeholder, both written directly into the controller's fields.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.obviren.mobile.R;

public final class CardFileStorageViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {
  public CardFileStorageViewController controller;

  /**
   * The empty-media view is a second placeholder, separate from the base noData view. Which of the
   * two is shown is decided by the controller, not here.
   */
  public CardFileStorageViewController_ViewBinding(CardFileStorageViewController cardFileStorageViewController, View view) {
    super(cardFileStorageViewController, view);
    this.controller = cardFileStorageViewController;
    cardFileStorageViewController.recyclerView = ViewFinder.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Looked up as a RelativeLayout, so the view under this id in the layout must be that type or
    // a subclass of it.
    cardFileStorageViewController.emptyMediaPlaceHolder = ViewFinder.findRequiredViewAsType(view, R.id.empty_media_placeholder, "field 'emptyMediaPlaceHolder'", RelativeLayout.class);
  }
}
