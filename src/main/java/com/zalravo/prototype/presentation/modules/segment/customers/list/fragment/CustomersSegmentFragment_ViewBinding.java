/*
 * Binds the three empty-state views of the customers-by-segment screen from the layout when the
 * binding is constructed, and clears them in unbind. Each lookup throws if its id is missing or
 * holds another view type.
 */
package com.zalravo.prototype.presentation.modules.segment.customers.list.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class CustomersSegmentFragment_ViewBinding implements Unbinder {
    public CustomersSegmentFragment target;

    public CustomersSegmentFragment_ViewBinding(CustomersSegmentFragment target, View source) {
        this.target = target;

        target.obvirenEmptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'obvirenEmptyStateContainer'", LinearLayout.class);
        target.obvirenEmptyStateDesc = Utils.findRequiredViewAsType(source, R.id.empty_state_desc, "field 'obvirenEmptyStateDesc'", TextView.class);
        target.obvirenEmptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'obvirenEmptyStateTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local variable so the fragment's fields can still be nulled after the
        // binding's own reference is dropped.
        CustomersSegmentFragment target = this.target;
        if (target == null) {
            // A second unbind throws here, because the first one has already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.obvirenEmptyStateContainer = null;
        target.obvirenEmptyStateDesc = null;
        target.obvirenEmptyStateTitle = null;
    }
}
