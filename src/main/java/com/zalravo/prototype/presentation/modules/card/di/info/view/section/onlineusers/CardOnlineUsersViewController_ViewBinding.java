/*
 * Binds the online-users section controller. The base binding first fills the shared loading,
 * error and no-data views. This binding then adds the user list and a dedicated placeholder for
 * when no users are online.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.onlineusers;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.obviren.mobile.R;

public final class CardOnlineUsersViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {
  public CardOnlineUsersViewController controller;

  /**
   * The shared views are set by the super call before the list and placeholder are assigned.
   */
  public CardOnlineUsersViewController_ViewBinding(CardOnlineUsersViewController cardOnlineUsersViewController, View view) {
    super(cardOnlineUsersViewController, view);
    this.controller = cardOnlineUsersViewController;
    cardOnlineUsersViewController.recyclerView = ViewFinder.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // This is a separate placeholder from the base noData view. It must be a RelativeLayout in the
    // section layout.
    cardOnlineUsersViewController.emptyOnlineUsers = ViewFinder.findRequiredViewAsType(view, R.id.empty_online_users, "field 'emptyOnlineUsers'", RelativeLayout.class);
  }
}
