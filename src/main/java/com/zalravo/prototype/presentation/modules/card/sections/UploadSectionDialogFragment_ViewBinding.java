/*
 * Binds the dialog fragment's bottomRecyclerView field to the RecyclerView in the given root view.
 * unbind only drops this binding's reference to the fragment and leaves the fragment's field as it
 * was.
 */
package com.zalravo.prototype.presentation.modules.card.sections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class UploadSectionDialogFragment_ViewBinding implements Unbinder {

    public UploadSectionDialogFragment uploadSectionDialog;

    public UploadSectionDialogFragment_ViewBinding(UploadSectionDialogFragment uploadSectionDialog, View view) {
        this.uploadSectionDialog = uploadSectionDialog;

        // A required, typed lookup: a missing id or a view that is not a RecyclerView makes
        // ButterKnife throw.
        uploadSectionDialog.bottomRecyclerView = Utils.findRequiredViewAsType(view, R.id.bottom_recycler_view, "field 'bottomRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        uploadSectionDialog = null;
    }
}
