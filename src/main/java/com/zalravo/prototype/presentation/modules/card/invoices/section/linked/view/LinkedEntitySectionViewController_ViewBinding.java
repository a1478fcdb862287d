/*
 * Binds the item list of a LinkedEntitySectionViewController. The base section binding runs first
 * on the same controller and view, and then the constructor finds the recycler_view widget and
 * stores it in recyclerItems. unbind clears that field and the controller reference, then always
 * hands over to the base class's unbind, even when this binding was already cleared.
 */
package com.zalravo.prototype.presentation.modules.card.invoices.section.linked.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.obviren.mobile.R;

public final class LinkedEntitySectionViewController_ViewBinding extends CardSectionBaseViewController_ViewBinding {
    public LinkedEntitySectionViewController controller;

    public LinkedEntitySectionViewController_ViewBinding(LinkedEntitySectionViewController controller, View source) {
        super(controller, source);
        this.controller = controller;
        controller.recyclerItems = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerItems'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LinkedEntitySectionViewController controller = this.controller;
        if (controller != null) {
            controller.recyclerItems = null;
            this.controller = null;
        }
        super.unbind();
    }
}
