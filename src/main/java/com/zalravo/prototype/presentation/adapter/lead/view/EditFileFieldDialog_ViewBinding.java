/*
 * Binds an EditFileFieldDialog to its layout. It looks up five LinearLayout containers, plus an
 * icon and text pair for the versions and download entries. All of them are required, so a missing
 * id throws during construction. The texts use the app's custom TextView, not the platform one.
 * Unbinding nulls exactly the nine fields it set and throws if called twice.
 */
package com.zalravo.prototype.presentation.adapter.lead.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class EditFileFieldDialog_ViewBinding implements Unbinder {
    public EditFileFieldDialog target;

    public EditFileFieldDialog_ViewBinding(EditFileFieldDialog target, View source) {
        this.target = target;

        // changeDialog is filled from the view with id edit_file_field_container, so the field
        // name and the id differ.
        target.changeDialog = Utils.findRequiredViewAsType(source, R.id.edit_file_field_container, "field 'changeDialog'", LinearLayout.class);
        target.changeFileContainer = Utils.findRequiredViewAsType(source, R.id.change_file_container, "field 'changeFileContainer'", LinearLayout.class);
        target.fileVersionsContainer = Utils.findRequiredViewAsType(source, R.id.file_versions_container, "field 'fileVersionsContainer'", LinearLayout.class);
        target.downloadFileContainer = Utils.findRequiredViewAsType(source, R.id.download_file_container, "field 'downloadFileContainer'", LinearLayout.class);
        target.deleteFileContainer = Utils.findRequiredViewAsType(source, R.id.delete_file_container, "field 'deleteFileContainer'", LinearLayout.class);

        // Only versions and download get icon and text fields; the change and delete entries are
        // bound as containers only.
        target.versionsIcon = Utils.findRequiredViewAsType(source, R.id.versions_btn_icon, "field 'versionsIcon'", ImageView.class);
        target.versionsText = Utils.findRequiredViewAsType(source, R.id.versions_btn_text, "field 'versionsText'", TextView.class);
        target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.download_btn_icon, "field 'downloadIcon'", ImageView.class);
        target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_btn_text, "field 'downloadText'", TextView.class);
    }

    @Override
    public void unbind() {
        EditFileFieldDialog target = this.target;
        // A repeated unbind fails at once with IllegalStateException instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changeDialog = null;
        target.changeFileContainer = null;
        target.fileVersionsContainer = null;
        target.downloadFileContainer = null;
        target.deleteFileContainer = null;

        target.versionsIcon = null;
        target.versionsText = null;
        target.downloadIcon = null;
        target.downloadText = null;
    }
}
