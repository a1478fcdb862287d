/*
 * Binds the single fragment container for AbsSingleFragmentActivity and clears it in unbind.
 */
package com.zalravo.prototype.presentation.core.view.activity;

import android.view.View;
import android.view.ViewGroup;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class AbsSingleFragmentActivity_ViewBinding implements Unbinder {
    public AbsSingleFragmentActivity target;

    public AbsSingleFragmentActivity_ViewBinding(AbsSingleFragmentActivity target, View source) {
        this.target = target;

        // Required lookup: a layout without fragment_container fails here instead of returning
        // null.
        target.container = ViewFinder.findRequiredView(source, R.id.fragment_container, "field 'container'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AbsSingleFragmentActivity target = this.target;
        // Clearing twice throws, since target becomes null on the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
