/*
 * Base fragment that adds pull-to-refresh to the LCE base and ties an injected presenter to the
 * fragment lifecycle: onCreate, attachView in onViewCreated, onResume and onDestroy. showLoading
 * uses the swipe spinner when content is already shown and the base loading state otherwise.
 * Content, errors and hideLoading all stop the spinner. hostActivity is set in onAttach and again
 * in onResume.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.view.BaseView;
import app.host.HostActivity;
import app.presenters.BasePresenterView;
import app.chat.icons.ActivityUtils;
import app.chat.icons.ColorResolver;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

import javax.inject.Inject;

public abstract class AbsLceRefreshFragment<M extends PreparebleModel, P extends BasePresenterView>
        extends AbsLceFragment<M> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.lce_main_container)
    public ViewGroup mainContainer;

    @BindView(R.id.add_button_container)
    public View addButtonContainer;

    @BindView(R.id.add_contact_text)
    public TextView addTextView;

    /**
     * Pixel size of R.dimen.list_top_padding. The list subclass uses it as the search container's
     * start height and extra height.
     */
    @BindDimen(R.dimen.list_top_padding)
    public int bottomPadding;

    /**
     * Must be injected before onCreate, which calls it without a null check.
     */
    @Inject
    public P presenter;

    @BindView(R.id.filter_container)
    public FilterSelectorView filterContainer;

    /**
     * Assigned in setupViews by id, not by binding, so the refresh helpers fail if called before
     * views are set up.
     */
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.empty_error)
    public View emptyErrorContainer;

    @BindView(R.id.no_leads_found_details)
    public TextView nothingFoundDescription;

    @BindView(R.id.no_leads_found_title)
    public TextView nothingFoundTitle;

    @BindView(R.id.rv_contact_list)
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    public int getFilteredLayoutId() {
        return R.layout.lce_refreshed_filtered_view_layout;
    }

    public int getSwipeRefreshId() {
        return R.id.lce_swipe_refresh;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    public HostActivity hostActivity;

    /**
     * Only a HostActivity context updates hostActivity, and any other context keeps the previous
     * value. The presenter's router, when present, receives the current activity.
     */
    public void bindHost(Context context) {
        if (context instanceof HostActivity) {
            this.hostActivity = (HostActivity) context;
            if (presenter != null && presenter.getRouter() != null) {
                presenter.getRouter().setActivity(getActivity());
            }
        }
    }

    @Override
    public void onBindViews(View rootView) {
        super.onBindViews(rootView);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindHost(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate(getArguments(), savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            setupFakeStatusBar();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the host again on resume, so hostActivity and the router follow the activity shown
        // at that time.
        bindHost(requireActivity());

        presenter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.attachView(this);
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);

        refreshLayout = rootView.findViewById(getSwipeRefreshId());
        refreshLayout.setOnRefreshListener(this);
    }

    public void setupFakeStatusBar() {
        View viewById = hostActivity.findViewById(R.id.fake_status_bar);
        if (viewById != null && !isHidden()) {
            viewById.post(() -> {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ActivityUtils.getStatusBarHeight(getContext()));
                viewById.setLayoutParams(layoutParams);
                viewById.setBackgroundColor(ColorResolver.getColor(R.color.dashboardHeaderGrey));
            });
        }
    }

    @Override
    public void onErrorShown(BaseView.ErrorType errorType, boolean onlyToast) {
        super.onErrorShown(errorType, onlyToast);
        stopRefreshing();
    }

    @Override
    public void showContent() {
        super.showContent();
        stopRefreshing();
    }

    /**
     * With content on screen, refreshing shows only the swipe spinner over the list. Otherwise,
     * the spinner is stopped so it does not overlap the full loading state.
     */
    @Override
    public void showLoading() {
        if (isContentShown()) {
            startRefreshing();
        } else {
            stopRefreshing();
            super.showLoading();
        }
    }

    @Override
    public void showToastString(String message) {
        // Stores the message on BaseView.ErrorType.TOAST and shows that error type through the
        // normal error path, which also stops the spinner.
        BaseView.ErrorType errorType = BaseView.ErrorType.TOAST;
        errorType.setError(message);
        showError(errorType);
    }

    private void stopRefreshing() {
        // Posting defers the change until the layout's message queue runs it, so start and stop
        // calls apply in the order they were posted.
        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
    }

    public final void startRefreshing() {
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
    }

    @Override
    public void onRefresh() {
        // A swipe gesture reloads through loadData.
        loadData();
    }
}
