/*
 * Defines the invoice card's linked entities section on the shared section base. It holds only the
 * list view for the entity rows.
 */
package com.zalravo.prototype.presentation.modules.card.invoices.section.linked.view;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;

/**
 * The invoice card's section listing the entities the invoice is linked to.
 */
public class LinkedEntitySectionViewController extends CardSectionBaseViewController {
    public RecyclerView recyclerItems;

    public LinkedEntitySectionViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }
}
