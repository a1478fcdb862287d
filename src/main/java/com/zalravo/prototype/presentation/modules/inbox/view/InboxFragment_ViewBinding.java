/*
 * Binds an inbox fragment's view fields and its pixel and timing values from the inflated layout,
 * all in one constructor pass after the superclass binding has run. View lookups use ButterKnife's
 * required-view helpers, which throw when an id is absent from the view. The typed variant also
 * throws when the found view is of another class, so layout ids and field types must change
 * together. Dimension and integer values are read from the view context's resources at bind time,
 * so they follow the current configuration.
 */
package com.zalravo.prototype.presentation.modules.inbox.view;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.core.view.fragment.AbsLceFragment_ViewBinding;
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

public class InboxFragment_ViewBinding extends AbsLceFragment_ViewBinding {
    /**
     * Holds the fragment these fields were written into, for as long as this binding lives.
     */
    public InboxFragment fragment;

    public InboxFragment_ViewBinding(InboxFragment fragment, View view) {
        // The superclass binding runs first, so its fields are in place before this subclass
        // assigns its own.
        super(fragment, view);
        this.fragment = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.notifications_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        fragment.progressBarContainer = Utils.findRequiredView(view, R.id.offline_container, "field 'progressBarContainer'");
        fragment.searchContainer = Utils.findRequiredView(view, R.id.inbox_toolbar, "field 'searchContainer'");
        fragment.searchView = Utils.findRequiredViewAsType(view, R.id.search, "field 'searchView'", SearchViewWithTag.class);
        fragment.filterContainer = Utils.findRequiredViewAsType(view, R.id.filter_container, "field 'filterContainer'", FilterSelectorView.class);
        fragment.blackout = Utils.findRequiredView(view, R.id.blackout, "field 'blackout'");
        fragment.bottomSheet = Utils.findRequiredViewAsType(view, R.id.inboxMultiActionBottomSheet, "field 'bottomSheet'", MultiEditBottomSheet.class);
        fragment.mainContainer = Utils.findRequiredView(view, R.id.main_container, "field 'mainContainer'");
        fragment.emptyErrorContainer = Utils.findRequiredView(view, R.id.empty_error, "field 'emptyErrorContainer'");
        fragment.nothingFoundTitle = Utils.findRequiredViewAsType(view, R.id.no_leads_found_title, "field 'nothingFoundTitle'", TextView.class);
        fragment.nothingFoundDescription = Utils.findRequiredViewAsType(view, R.id.no_leads_found_details, "field 'nothingFoundDescription'", TextView.class);
        // getDimensionPixelSize turns each dimension into whole pixels for the current density,
        // rounding so that a non-zero size yields at least one pixel.
        final Resources res = view.getContext().getResources();
        fragment.bottomPadding = res.getDimensionPixelSize(R.dimen.lead_list_container_padding_bottom);
        fragment.offlinePadding = res.getDimensionPixelSize(R.dimen.lead_title_vertical_padding);
        fragment.searchHeight = res.getDimensionPixelSize(R.dimen.lead_list_search_height);
        // The long animation duration is the platform's own config value in milliseconds, not an
        // app resource.
        fragment.animTime = res.getInteger(android.R.integer.config_longAnimTime);
    }
}
