package com.zalravo.prototype.presentation.modules.dashboard.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.z2.c;

import com.zalravo.prototype.presentation.core.view.fragment.AbsLceFragment_ViewBinding;
import com.obviren.mobile.R;

public class DashboardFragment_ViewBinding extends AbsLceFragment_ViewBinding {
    public DashboardFragment target;

    /**
     * The parent binding runs first; this one adds only the fields declared on DashboardFragment,
     * each looked up by its layout id.
     */
    public DashboardFragment_ViewBinding(DashboardFragment target, View view) {
        super(target, view);
        this.target = target;
        target.background = c.d(view, R.id.dashboard_background, "field 'background'", ImageView.class);
        target.backgroundPreview = c.d(view, R.id.dashboard_background_preview, "field 'backgroundPreview'", ImageView.class);
        target.progressBar = c.d(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = c.d(view, R.id.dashboard_container, "field 'recyclerView'", RecyclerView.class);
        target.noConnectionButton = c.d(view, R.id.network_exception_retry, "field 'noConnectionButton'", Button.class);
        target.noConnection = c.c(view, R.id.no_connection_error_layout, "field 'noConnection'");
    }
}
