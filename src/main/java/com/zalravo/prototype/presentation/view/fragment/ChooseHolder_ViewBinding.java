/*
 * Binds the value text, check icon and loader into a ChooseHolder row view, and unbind nulls them.
 * Clearing target first means a second unbind throws IllegalStateException.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class ChooseHolder_ViewBinding implements Unbinder {
    public ChooseHolder target;

    public ChooseHolder_ViewBinding(ChooseHolder target, View source) {
        this.target = target;

        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        // The check icon and the loader share the row, so a holder can switch between a selected
        // and a loading look.
        target.check = Utils.findRequiredViewAsType(source, R.id.ib_check, "field 'check'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ib_loader, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ChooseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.value = null;
        target.check = null;
        target.progressBar = null;
    }
}
