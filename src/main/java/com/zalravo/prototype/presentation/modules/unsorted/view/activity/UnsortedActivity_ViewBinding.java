/*
 * Binds the unsorted card's accept, decline and divider views and two row containers onto the
 * activity, after the card screen's base binding has run.
 */
package com.zalravo.prototype.presentation.modules.unsorted.view.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.card.view.CardActivity_ViewBinding;
import com.obviren.mobile.R;

public final class UnsortedActivity_ViewBinding extends CardActivity_ViewBinding {
    public UnsortedActivity target;

    public UnsortedActivity_ViewBinding(UnsortedActivity target, View source) {
        super(target, source);
        this.target = target;
        target.accept = Utils.findRequiredView(source, R.id.accept, "field 'accept'");
        target.decline = Utils.findRequiredView(source, R.id.decline, "field 'decline'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // leftContainer is looked up by the decline_tv id and rightContainer by accept_container;
        // each lookup throws if the layout lacks that id.
        target.leftContainer = Utils.findRequiredView(source, R.id.decline_tv, "field 'leftContainer'");
        target.rightContainer = Utils.findRequiredView(source, R.id.accept_container, "field 'rightContainer'");
    }
}
