package com.zalravo.prototype.presentation.modules.card.di.info.view.section.info;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;

/**
 * The card's main information section.
 */
public class CardInfoViewController extends CardSectionBaseViewController {
    public RecyclerView recyclerView;

    public CardInfoViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }
}
