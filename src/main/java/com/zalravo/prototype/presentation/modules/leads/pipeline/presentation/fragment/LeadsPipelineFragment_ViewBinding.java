/*
 * Attaches the pipeline fragment's views to its fields and detaches them again. The constructor
 * looks up each view by id under the given root and stores it in the matching field of the target,
 * and unbind clears them. The drawer's title is a platform TextView while the other titles use the
 * app's custom TextView, so the cast type differs from field to field.
 */
package com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.fragment;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet;
import com.zalravo.prototype.presentation.view.customviews.TextView;

public class LeadsPipelineFragment_ViewBinding implements Unbinder {
    public LeadsPipelineFragment target;

    /**
     * Each lookup fails with an exception naming the field, taken from the description string,
     * when the id is missing under source or the view has another type. The layout given as source
     * must therefore hold all fourteen ids, including the drawer and the multi-edit panel.
     */
    public LeadsPipelineFragment_ViewBinding(LeadsPipelineFragment target, View source) {
        this.target = target;
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.multiEditBottomSheet, "field 'bottomSheet'", MultiEditBottomSheet.class);
        target.blackout = Utils.findRequiredViewAsType(source, R.id.blackout, "field 'blackout'", View.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.navButtonBack = Utils.findRequiredViewAsType(source, R.id.nav_button_back, "field 'navButtonBack'", View.class);
        target.navSecondTitle = Utils.findRequiredViewAsType(source, R.id.nav_second_title, "field 'navSecondTitle'", TextView.class);
        target.pinnedItem = Utils.findRequiredViewAsType(source, R.id.pinned_item, "field 'pinnedItem'", View.class);
        target.pinnedTitle = Utils.findRequiredViewAsType(source, R.id.pinned_title, "field 'pinnedTitle'", TextView.class);
        target.pipelineTitle = Utils.findRequiredViewAsType(source, R.id.pipelineTitle, "field 'pipelineTitle'", TextView.class);
        target.pipelineRecyclerView = Utils.findRequiredViewAsType(source, R.id.pipeline_recycler_view, "field 'pipelineRecyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.drawer_title, "field 'title'", android.widget.TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.drawer_header, "field 'header'", View.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", View.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.add_lead_button, "field 'addButton'", View.class);
    }

    @Override
    public void unbind() {
        // Copying the target into a local and clearing this.target first means a second call hits
        // the null check and throws instead of running again. Setting every field to null lets the
        // views be freed while the fragment lives on.
        LeadsPipelineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bottomSheet = null;
        target.blackout = null;
        target.drawer = null;
        target.navButtonBack = null;
        target.navSecondTitle = null;
        target.pinnedItem = null;
        target.pinnedTitle = null;
        target.pipelineTitle = null;
        target.pipelineRecyclerView = null;
        target.title = null;
        target.header = null;
        target.searchContainer = null;
        target.recyclerView = null;
        target.addButton = null;
    }
}
