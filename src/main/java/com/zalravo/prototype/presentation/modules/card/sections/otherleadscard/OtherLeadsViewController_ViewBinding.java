/*
 * Extends the base card-section binding. The super constructor runs first and binds the base
 * controller's views. This class then keeps its own reference to the controller and binds leadList
 * to the RecyclerView with id recycler_view in the same root view.
 */
package com.zalravo.prototype.presentation.modules.card.sections.otherleadscard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.obviren.mobile.R;

public final class OtherLeadsViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {

    public OtherLeadsViewController otherLeadsController;

    public OtherLeadsViewController_ViewBinding(OtherLeadsViewController otherLeadsController, View view) {
        super(otherLeadsController, view);

        this.otherLeadsController = otherLeadsController;

        otherLeadsController.leadList = Utils.findRequiredViewAsType(view, R.id.recycler_view,
                "field 'leadList'", RecyclerView.class);
    }
}
