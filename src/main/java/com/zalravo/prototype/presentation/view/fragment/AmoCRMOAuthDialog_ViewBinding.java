/*
 * Binds the progress bar and back button into AmoCRMOAuthDialog, and unbind clears both fields.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class AmoCRMOAuthDialog_ViewBinding implements Unbinder {
    public AmoCRMOAuthDialog target;

    public AmoCRMOAuthDialog_ViewBinding(AmoCRMOAuthDialog target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
        target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AmoCRMOAuthDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling fields on a
        // released dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.buttonBack = null;
    }
}
