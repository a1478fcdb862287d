package com.zalravo.prototype.presentation.modules.card.di.info.view.section.onlineusers;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;

/**
 * The card's section showing which users have the card open now.
 */
public class CardOnlineUsersViewController extends CardSectionBaseViewController {
    public RecyclerView recyclerView;
    public RelativeLayout emptyOnlineUsers;
}
