/*
 * Serves as the view for SuperLogListPresenter. It injects itself on attach and leaves loading,
 * paging and empty states to AbsLceListRefreshFragment. The presenter's filter and paging
 * callbacks are mapped onto that base class's methods, and a single new event is inserted at the
 * top of the adapter.
 */
package com.zalravo.prototype.presentation.modules.superlog.list.presentation.fragment;

import android.content.Context;

import app.activity.ActivityParams;
import app.companies.CompanyFilters;
import app.chat.icons.ResourceUtils;
import app.ui.base.BaseActivity2;
import caltarex.superlog2.SuperLogListPresenter;
import caltarex.superlogdetail.SuperLogDetailView;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel;
import com.zalravo.prototype.presentation.modules.superlog.list.presentation.viewmodel.SuperLogListViewModel;
import com.zalravo.prototype.presentation.view.fragment.AbsLceListRefreshFragment;

/**
 * The events section (the account's event feed): the events page by page, newest first, with the
 * search and the events filters, and the events that come in while it is shown on top.
 */
public class SuperLogListFragment extends AbsLceListRefreshFragment<SuperLogDetailViewModel, CompanyFilters, SuperLogListViewModel,
        SuperLogListPresenter> implements SuperLogDetailView {

    /**
     * Injection runs before super.onAttach so that the injected fields are already set when the
     * base class's attach logic runs. The cast requires the host activity to be a BaseActivity2;
     * any other host throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        ((BaseActivity2) context).getComponent().fragmentInjector(new ActivityParams()).injectSuperLogListFragment(this);
        super.onAttach(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_super_log_list;
    }

    @Override
    public String getAddButtonText() {
        // This screen has no add action, so the button text is empty.
        return "";
    }

    @Override
    public String getNothingFoundTitle() {
        return ResourceUtils.getString(R.string.super_log_nothing_found);
    }

    @Override
    public String getNothingFoundDescription() {
        return ResourceUtils.getString(R.string.super_log_nothing_found_details);
    }

    @Override
    public void refresh() {
        // Before a model exists, refresh does nothing. Once it exists, the current model's filters
        // are passed back through the base class's applyFilters.
        if (viewModel != null) {
            applyFilters(viewModel);
        }
    }

    @Override
    public void addDetail(SuperLogDetailViewModel detail) {
        // Index 0 puts an incoming event above all loaded ones, which keeps the list newest first.
        itemAdapter.addItem(0, detail);
    }

    // The list presenter's names for what this screen shows.

    @Override
    public void setFilterEnabled(boolean enabled) {
        // Only the search view's enabled state changes; the filter state itself is untouched.
        searchView.setEnabled(enabled);
    }

    @Override
    public void showFilterPanel(SuperLogListViewModel model) {
        showFilterDialog(model);
    }

    @Override
    public void hideFilterPanel() {
        hideFilterDialog();
    }

    @Override
    public void bindFilters(SuperLogListViewModel model) {
        // bindFilters and updateFilters both end in applyFilters, so the presenter gets the same
        // effect from either one.
        applyFilters(model);
    }

    @Override
    public void updateFilters(SuperLogListViewModel model) {
        applyFilters(model);
    }

    @Override
    public void notifyItemsAdded(SuperLogListViewModel model) {
        // A further page is appended to the shown events rather than replacing them.
        appendPage(model);
    }
}
