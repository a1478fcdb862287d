/*
 * Defines the card's online users section on the shared section base. It names its content layout
 * and holds the user list and the view shown when nobody else has the card open.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.onlineusers;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;
import com.obviren.mobile.R;

/**
 * The card's section showing which users have the card open now.
 */
public class CardOnlineUsersViewController extends CardSectionBaseViewController {
    /**
     * This class never assigns these views, so they are set elsewhere before use.
     */
    public RecyclerView recyclerView;
    public RelativeLayout emptyOnlineUsers;

    public CardOnlineUsersViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }

    @Override
    public int getContentResId() {
        return R.layout.card_online_users;
    }
}
