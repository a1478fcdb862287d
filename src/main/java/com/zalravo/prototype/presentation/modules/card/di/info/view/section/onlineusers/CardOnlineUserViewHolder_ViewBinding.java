/*
 * Fills one online-user row with its name text and avatar image. Each view is found by resource id
 * and written into a field of the view holder.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.onlineusers;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class CardOnlineUserViewHolder_ViewBinding implements Unbinder {
  public CardOnlineUserViewHolder target;

  /**
   * The TextView here is the app's custom view type, not android.widget.TextView, so the layout
   * must declare that custom class.
   */
  public CardOnlineUserViewHolder_ViewBinding(CardOnlineUserViewHolder cardOnlineUserViewHolder, View view) {
    this.target = cardOnlineUserViewHolder;
    cardOnlineUserViewHolder.userName = ViewFinder.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", TextView.class);
    cardOnlineUserViewHolder.avatarImage = ViewFinder.findRequiredViewAsType(view, R.id.avatar_img, "field 'avatarImage'", ImageView.class);
  }

  @Override // butterknife.Unbinder
  public void unbind() {
  }
}
