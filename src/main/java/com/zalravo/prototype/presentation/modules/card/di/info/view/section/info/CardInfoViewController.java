package com.zalravo.prototype.presentation.modules.card.di.info.view.section.info;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;

/**
 * The card's main information section.
 */
public class CardInfoViewController extends CardSectionBaseViewController {
    public RecyclerView recyclerView;
}
