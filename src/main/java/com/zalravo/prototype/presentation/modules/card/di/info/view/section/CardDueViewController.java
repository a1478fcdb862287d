package com.zalravo.prototype.presentation.modules.card.di.info.view.section;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;

/**
 * The card's section with the entity's due items.
 */
public class CardDueViewController extends CardSectionBaseViewController {
    public RecyclerView dueRecyclerView;
    public ImageView dataImage;
}
