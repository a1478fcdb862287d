/*
 * Binds a CustomFieldFileViewHolder to its item view. All five views are required: caption, file
 * name and error texts of the app's own TextView type, an ImageView and a download ProgressBar.
 * Unbinding nulls the same five fields in the same order and throws IllegalStateException if
 * called again.
 */
package com.zalravo.prototype.presentation.adapter.lead.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class CustomFieldFileViewHolder_ViewBinding implements Unbinder {
    public CustomFieldFileViewHolder target;

    public CustomFieldFileViewHolder_ViewBinding(CustomFieldFileViewHolder target, View source) {
        this.target = target;

        target.fieldCaption = Utils.findRequiredViewAsType(source, R.id.field_caption, "field 'fieldCaption'", TextView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
        target.moreFileBtn = Utils.findRequiredViewAsType(source, R.id.more_file_btn, "field 'moreFileBtn'", ImageView.class);
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before this.target is cleared, so its fields can still
        // be nulled afterward.
        CustomFieldFileViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fieldCaption = null;
        target.fileName = null;
        target.error = null;
        target.moreFileBtn = null;
        target.downloadProgress = null;
    }
}
