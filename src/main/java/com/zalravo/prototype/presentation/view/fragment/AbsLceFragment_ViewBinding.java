/*
 * Fills the public state-view fields of an AbsLceFragment from a view tree and clears them again.
 * The constructor looks up each id under source and writes the result straight into the target.
 * Four lookups go through ViewFinder.findOptionalView with a field description and expected class,
 * and three use plain findViewById. unbind nulls all seven fields and may be called only once per
 * binding.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Binds the frame's state views; each may be missing from a layout.
 */
public class AbsLceFragment_ViewBinding implements Unbinder {
    public AbsLceFragment target;

    public AbsLceFragment_ViewBinding(AbsLceFragment target, View source) {
        this.target = target;

        // Each field may stay null when the layout lacks that id, which is why the fragment's show
        // and hide helpers check for null.
        target.progress = ViewFinder.findOptionalView(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.noConnection = source.findViewById(R.id.no_connection_error_layout);
        target.noConnectionButton = ViewFinder.findOptionalView(source, R.id.network_exception_retry, "field 'noConnectionButton'", Button.class);
        target.noData = source.findViewById(R.id.space_placeholder);
        target.noDataTitle = ViewFinder.findOptionalView(source, R.id.placeholder_description, "field 'noDataTitle'", TextView.class);
        target.noDataDescription = ViewFinder.findOptionalView(source, R.id.placeholder_description_2, "field 'noDataDescription'", TextView.class);
        target.containerLe = source.findViewById(R.id.lce_container_le);
    }

    @Override
    public void unbind() {
        AbsLceFragment target = this.target;
        // A second unbind throws rather than clearing an already-detached target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the fragment.
        this.target = null;

        target.progress = null;
        target.noConnection = null;
        target.noConnectionButton = null;
        target.noData = null;
        target.noDataTitle = null;
        target.noDataDescription = null;
        target.containerLe = null;
    }
}
