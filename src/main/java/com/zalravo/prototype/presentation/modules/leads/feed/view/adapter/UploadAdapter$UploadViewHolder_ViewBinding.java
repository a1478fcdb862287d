/*
 * Binds the upload row's text view into UploadViewHolder.tvName and clears it on unbind.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import app.binding.ViewFinder;

import butterknife.R;
import butterknife.Unbinder;

public class UploadAdapter$UploadViewHolder_ViewBinding implements Unbinder {
    public UploadAdapter.UploadViewHolder target;

    public UploadAdapter$UploadViewHolder_ViewBinding(UploadAdapter.UploadViewHolder target, View source) {
        this.target = target;

        target.tvName = ViewFinder.findViewAs(source, R.id.text, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadAdapter.UploadViewHolder target = this.target;
        // Unlike the feed bindings, a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the field, so the check above catches any repeated call.
        this.target = null;

        target.tvName = null;
    }
}
