/*
 * Looks up the progress bar, the no-connection layout and its retry button in the inflated view
 * and puts them into the dialog's fields. unbind nulls them and drops the dialog, and a second
 * unbind throws.
 */
package com.zalravo.prototype.presentation.core.view.fragment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

/**
 * Binds the dialog's state views; each may be missing from a layout.
 */
public class AbsLceDialogFragment_ViewBinding implements Unbinder {
    public AbsLceDialogFragment target;

    public AbsLceDialogFragment_ViewBinding(AbsLceDialogFragment target, View source) {
        this.target = target;

        target.progressView = ViewFinder.findOptionalView(source, R.id.progress, "field 'progressView'", ProgressBar.class);
        // findViewById leaves noConnection null when the layout lacks it; the dialog's showView
        // and hideView skip a null view.
        target.noConnection = source.findViewById(R.id.no_connection_error_layout);
        target.noConnectionButton = ViewFinder.findOptionalView(source, R.id.network_exception_retry, "field 'noConnectionButton'", Button.class);
    }

    @Override
    public void unbind() {
        AbsLceDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressView = null;
        target.noConnection = null;
        target.noConnectionButton = null;
    }
}
