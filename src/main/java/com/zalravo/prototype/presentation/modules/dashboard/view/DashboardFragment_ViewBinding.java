/*
 * Connects DashboardFragment's annotated fields to the views of its inflated layout. The parent
 * binding runs first for the base screen's fields, then each of the six views is looked up by id
 * and cast to its field type. Every lookup here is required, so a layout missing any of these ids
 * fails at binding time instead of leaving a null field.
 */
package com.zalravo.prototype.presentation.modules.dashboard.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.core.view.fragment.AbsLceFragment_ViewBinding;
import com.obviren.mobile.R;

public class DashboardFragment_ViewBinding extends AbsLceFragment_ViewBinding {
    public DashboardFragment target;

    public DashboardFragment_ViewBinding(DashboardFragment target, View view) {
        super(target, view);
        this.target = target;
        target.background = Utils.findRequiredViewAsType(view, R.id.dashboard_background, "field 'background'", ImageView.class);
        target.backgroundPreview = Utils.findRequiredViewAsType(view, R.id.dashboard_background_preview, "field 'backgroundPreview'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.dashboard_container, "field 'recyclerView'", RecyclerView.class);
        target.noConnectionButton = Utils.findRequiredViewAsType(view, R.id.network_exception_retry, "field 'noConnectionButton'", Button.class);
        // The error layout stays a plain View, since the fragment only changes its visibility.
        target.noConnection = Utils.findRequiredView(view, R.id.no_connection_error_layout, "field 'noConnection'");
    }
}
