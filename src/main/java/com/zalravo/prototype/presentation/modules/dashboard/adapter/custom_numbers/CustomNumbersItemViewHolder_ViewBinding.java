/*
 * Binds the custom-numbers row: once the parent binding has run, it finds the bottom container and
 * the divider in the inflated view and assigns them to the holder's fields.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom_numbers;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder_ViewBinding;
import com.obviren.mobile.R;

public class CustomNumbersItemViewHolder_ViewBinding extends DashboardCustomWidgetDefaultViewHolder_ViewBinding {
    public CustomNumbersItemViewHolder holder;

    public CustomNumbersItemViewHolder_ViewBinding(CustomNumbersItemViewHolder target, View source) {
        super(target, source);
        this.holder = target;
        // Each lookup throws IllegalStateException, naming the quoted field, when the id is
        // missing or the view has another type.
        target.bottomSmallContainer = Utils.findRequiredViewAsType(source, R.id.bottom_small_container, "field 'bottomSmallContainer'", LinearLayout.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }
}
