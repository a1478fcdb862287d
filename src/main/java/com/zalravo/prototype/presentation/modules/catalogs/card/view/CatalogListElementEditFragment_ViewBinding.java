/*
 * Looks up the edit dialog fragment's required views in the inflated source view and assigns them
 * to the fragment's fields, after the superclass has bound its own views from the same source. It
 * also resolves one color resource through the source view's context and stores it on the fragment
 * as errorColor.
 */
package com.zalravo.prototype.presentation.modules.catalogs.card.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.ColorCompat;
import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment_ViewBinding;
import com.obviren.mobile.R;

public final class CatalogListElementEditFragment_ViewBinding extends AbsLceDialogFragment_ViewBinding {
    public CatalogListElementEditFragment fragment;



    public CatalogListElementEditFragment_ViewBinding(CatalogListElementEditFragment fragment, View source) {
        // The base dialog binding runs first on the same source view, so its fields are set before
        // this subclass assigns its own.
        super(fragment, source);
        this.fragment = fragment;
        // Required view from Views
        fragment.rlBack = ViewFinder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        // The save button field is bound to the view with id tab_row_center and is typed as a
        // RelativeLayout.
        fragment.saveButton = ViewFinder.findRequiredViewAsType(source, R.id.tab_row_center, "field 'saveButton'", RelativeLayout.class);
        fragment.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        fragment.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        // errorColor is a resolved color int, read once at bind time from the overdue-status text
        // color resource.
        fragment.errorColor = ColorCompat.getColor(source.getContext(), R.color.textTaskStatusOverdueColor);
    }


}
