/*
 * Fills the activity's state-view fields from a root view and clears them again in unbind. The
 * progress bar and retry button are looked up as optional views, and the other views through plain
 * findViewById, so each field may end up null.
 */
package com.zalravo.prototype.presentation.core.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class AbsLceActivity_ViewBinding implements Unbinder {
    public AbsLceActivity target;

    public AbsLceActivity_ViewBinding(AbsLceActivity target, View source) {
        this.target = target;

        target.parentViewContainer = source.findViewById(R.id.lce_view_container);
        target.progress = ViewFinder.findOptionalView(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.noConnection = source.findViewById(R.id.no_connection_error_layout);
        target.noConnectionButton = ViewFinder.findOptionalView(source, R.id.network_exception_retry, "field 'noConnectionButton'", Button.class);
        target.noData = source.findViewById(R.id.space_placeholder);
        target.containerLe = source.findViewById(R.id.lce_container_le);
    }

    @Override
    public void unbind() {
        AbsLceActivity target = this.target;
        // A second unbind throws, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentViewContainer = null;
        target.progress = null;
        target.noConnection = null;
        target.noConnectionButton = null;
        target.noData = null;
        target.containerLe = null;
    }
}
