/*
 * Binds the views of the tasks pipeline fragment's layout into its fields and clears them again,
 * following ButterKnife's Unbinder pattern. The constructor looks up each view by id under the
 * given root and casts it to its field's type. unbind nulls every field and the target so the
 * fragment no longer holds the views, and it may run only once per binding.
 */
package com.zalravo.prototype.presentation.modules.task.pipeline.view;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.PipelineView;
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class TasksPipelineFragment_ViewBinding implements Unbinder {
    public TasksPipelineFragment target;

    public TasksPipelineFragment_ViewBinding(TasksPipelineFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another type, so a layout change must keep all six ids and
        // types.
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.multiEditBottomSheet, "field 'bottomSheet'", MultiEditBottomSheet.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", View.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.blackout = Utils.findRequiredViewAsType(source, R.id.blackout, "field 'blackout'", View.class);
        target.pipelineTitle = Utils.findRequiredViewAsType(source, R.id.pipelineTitle, "field 'pipelineTitle'", TextView.class);
        target.pipelineView = Utils.findRequiredViewAsType(source, R.id.pipelineView, "field 'pipelineView'", PipelineView.class);
    }

    @Override
    public void unbind() {
        TasksPipelineFragment target = this.target;
        // A second unbind finds the target already cleared and throws, rather than silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bottomSheet = null;
        target.searchContainer = null;
        target.drawer = null;
        target.blackout = null;
        target.pipelineTitle = null;
        target.pipelineView = null;
    }
}
