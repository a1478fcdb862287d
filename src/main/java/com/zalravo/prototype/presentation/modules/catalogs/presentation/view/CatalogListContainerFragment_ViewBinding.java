/*
 * Binds the catalog list container fragment's views: a search area, a progress bar, a drawer with
 * a catalogs recycler view and a title, the filter selector, the element list with its
 * pull-to-refresh wrapper, a status title, and the error title and description. unbind drops the
 * fragment reference and then nulls every bound field, so the fragment stops holding views from a
 * destroyed layout.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

public final class CatalogListContainerFragment_ViewBinding implements Unbinder {
    public CatalogListContainerFragment fragment;

    public CatalogListContainerFragment_ViewBinding(CatalogListContainerFragment target, View source) {
        this.fragment = target;

        // searchContainer is bound as a plain View, so any view type is accepted for
        // search_container.
        target.searchContainer = ViewFinder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");

        target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.sideBar = ViewFinder.findRequiredViewAsType(source, R.id.collapse_drawer_layout, "field 'sideBar'", DrawerLayout.class);
        // Two recycler views are bound: catalogsRecyclerView from slide_bar_recycler_view and
        // itemsRecyclerView from recycler_list. Each field depends on its own id.
        target.catalogsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.slide_bar_recycler_view, "field 'catalogsRecyclerView'", RecyclerView.class);
        target.slideBarTitle = ViewFinder.findRequiredViewAsType(source, R.id.slide_bar_title, "field 'slideBarTitle'", TextView.class);
        target.filterContainer = ViewFinder.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainer'", FilterSelectorView.class);
        target.itemsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_list, "field 'itemsRecyclerView'", RecyclerView.class);
        // itemsSwipeRefresh wraps the element list's pull-to-refresh gesture and must be an
        // androidx SwipeRefreshLayout.
        target.itemsSwipeRefresh = ViewFinder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'itemsSwipeRefresh'", SwipeRefreshLayout.class);
        target.itemsCatalogTitleView = ViewFinder.findRequiredViewAsType(source, R.id.text_status_title, "field 'itemsCatalogTitleView'", TextView.class);
        target.errorTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.error_title, "field 'errorTitleTextView'", TextView.class);
        target.errorDescTextView = ViewFinder.findRequiredViewAsType(source, R.id.error_description, "field 'errorDescTextView'", TextView.class);

    }

    @Override
    public void unbind() {
        // Unlike the list item binding, a repeated unbind does nothing here: the first call nulls
        // fragment, and the null check then skips clearing.
        CatalogListContainerFragment target = fragment;
        fragment = null;
        if (target != null) {
            // Each field assigned in the constructor is cleared here; a field added to the
            // constructor must also be added to this list.
            target.searchContainer = null;
            target.progressBar = null;
            target.sideBar = null;
            target.catalogsRecyclerView = null;
            target.slideBarTitle = null;
            target.filterContainer = null;
            target.itemsRecyclerView = null;
            target.itemsSwipeRefresh = null;
            target.itemsCatalogTitleView = null;
            target.errorTitleTextView = null;
            target.errorDescTextView = null;
        }
    }

}
