/*
 * Fills a top-chart view holder's chart field with the nested RecyclerView found by the
 * content_list id, and fails at bind time if the layout lacks that view. unbind clears the field
 * and can run once.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.topchart.new_conversation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class TopChartContainerViewHolder_ViewBinding implements Unbinder {
    public TopChartContainerViewHolder target;

    public TopChartContainerViewHolder_ViewBinding(TopChartContainerViewHolder target, View view) {
        this.target = target;
        target.chart = Utils.findRequiredViewAsType(view, R.id.content_list, "field 'chart'", RecyclerView.class);
    }

    /**
     * A second call finds target already null and throws, so each binding is released exactly
     * once.
     */
    public void unbind() {
        TopChartContainerViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.chart = null;
        }
    }
}
