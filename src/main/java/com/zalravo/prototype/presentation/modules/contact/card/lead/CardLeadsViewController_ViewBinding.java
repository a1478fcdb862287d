/*
 * Binds the leads section's list after the base section's views are bound. The RecyclerView with
 * id recycler_view becomes the controller's leadList, and the lookup throws IllegalStateException
 * if that view is missing or of another type.
 */
package com.zalravo.prototype.presentation.modules.contact.card.lead;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.obviren.mobile.R;

public final class CardLeadsViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {

    public CardLeadsViewController cardLeadsController;

    public CardLeadsViewController_ViewBinding(CardLeadsViewController cardLeadsController, View view) {
        super(cardLeadsController, view);

        this.cardLeadsController = cardLeadsController;

        cardLeadsController.leadList = Utils.findRequiredViewAsType(view, R.id.recycler_view,
                "field 'leadList'", RecyclerView.class);
    }
}
