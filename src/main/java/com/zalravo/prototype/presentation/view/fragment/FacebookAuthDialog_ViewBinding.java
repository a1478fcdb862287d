/*
 * Wires the auth dialog's progress bar, title and back button from its inflated view, and clears
 * those fields again in unbind.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class FacebookAuthDialog_ViewBinding implements Unbinder {

    public FacebookAuthDialog target;

    public FacebookAuthDialog_ViewBinding(final FacebookAuthDialog target, View view) {
        this.target = target;

        // Each lookup passes the view, a resource id, a field description and the expected class,
        // and the view it returns is stored straight into the dialog's field.
        target.progress = ViewFinder.findViewAsType(view, R.id.progress_bar, "field 'progress'", ProgressBar.class);
        target.title = ViewFinder.findViewAsType(view, butterknife.R.id.title, "field 'title'", TextView.class);
        target.buttonBack = ViewFinder.findViewAsType(view, R.id.button_back, "field 'buttonBack'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        FacebookAuthDialog target = this.target;
        // A second unbind call finds target already null and throws, so the binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progress = null;
        target.title = null;
        target.buttonBack = null;
    }
}
