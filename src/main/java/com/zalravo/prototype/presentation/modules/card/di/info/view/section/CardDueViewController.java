package com.zalravo.prototype.presentation.modules.card.di.info.view.section;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;

/**
 * The card's section with the entity's due items.
 */
public class CardDueViewController extends CardSectionBaseViewController {
    public RecyclerView dueRecyclerView;
    public ImageView dataImage;

    public CardDueViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }
}
