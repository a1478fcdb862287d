/*
 * Binds the search fragment's filter container and dimension fields after the base LCE binding has
 * filled the state views.
 */
package com.zalravo.prototype.presentation.core.view.fragment;

import android.content.res.Resources;
import android.view.View;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

public class AbsButterLceFragmentWithSearch_ViewBinding extends AbsLceFragment_ViewBinding {
    public AbsButterLceFragmentWithSearch target2;

    public AbsButterLceFragmentWithSearch_ViewBinding(AbsButterLceFragmentWithSearch target, View source) {
        // The superclass constructor binds the shared state views first; target2 keeps the typed
        // reference.
        super(target, source);

        target2 = target;

        // The filter container is required, so a layout without filter_container fails at this
        // point.
        target.filterContainer = ViewFinder.findRequiredView(source, R.id.filter_container, "field 'filterContainer'", FilterSelectorView.class);

        Resources resources = source.getContext().getResources();
        // getDimensionPixelSize turns each dimension into whole pixels for the current display
        // density.
        target.searchViewInitialHeight = resources.getDimensionPixelSize(R.dimen.lead_list_search_height);
        target.bottomPadding = resources.getDimensionPixelSize(R.dimen.list_top_padding);
        target.tabBarHeight = resources.getDimensionPixelSize(R.dimen.tab_bar_height);
    }
}
