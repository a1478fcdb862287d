/*
 * Defines the widgets section on the shared section base. It holds the list of widgets and an
 * image view, and adds no behaviour of its own beyond the base constructor.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.widgets;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;

/**
 * The card's section listing the entity's widgets.
 */
public class CardWidgetsViewController extends CardSectionBaseViewController {
    /**
     * Neither view is assigned in this class.
     */
    public RecyclerView widgetsRecyclerView;
    public ImageView dataImage;

    public CardWidgetsViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }
}
