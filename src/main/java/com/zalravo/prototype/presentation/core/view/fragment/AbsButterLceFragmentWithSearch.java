/*
 * Extends the list fragment with a filter/search bar and controls the hosting activity's
 * bottom_toolbar. It slides the toolbar down and out or back in, or shifts it by a percentage of
 * its height. It uses the filtered layout lce_filtered_view_layout and detaches the filter adapter
 * when the view is destroyed.
 */
package com.zalravo.prototype.presentation.core.view.fragment;

import android.view.View;
import android.view.animation.TranslateAnimation;

import app.fragment.BaseReplyFragment;
import app.mvp.PresenterView;
import app.view.BaseView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

public abstract class AbsButterLceFragmentWithSearch<C extends PresenterView, M extends PreparebleModel, V extends BaseView<M>> extends BaseReplyFragment<C, M, V> {

    /**
     * Dimension resources bound as pixel sizes; bottomPadding is read from list_top_padding.
     */
    @BindDimen(R.dimen.lead_list_search_height)
    public int searchViewInitialHeight;

    @BindDimen(R.dimen.list_top_padding)
    public int bottomPadding;

    @BindDimen(R.dimen.tab_bar_height)
    public int tabBarHeight;
    @BindView(R.id.filter_container)
    public FilterSelectorView filterContainer;

    public void hideBottomBar() {
        // Expects the activity layout to contain bottom_toolbar; the slide starts 400 ms later and
        // moves the bar down by its own height over 100 ms.
        View bottomBar = getActivity().findViewById(R.id.bottom_toolbar);
        bottomBar.postDelayed(
                () -> {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, bottomBar.getHeight());
                translateAnimation.setDuration(100);
                bottomBar.startAnimation(translateAnimation);
                bottomBar.setVisibility(View.GONE);
            }, 400);
    }

    public void setBottomBarTranslation(float offset) {
        View bottomBar = getActivity().findViewById(R.id.bottom_toolbar);
        // offset is a percentage of the bar height: offset 50 on a 120 px bar gives a translationY
        // of 60 px.
        bottomBar.setTranslationY(offset * bottomBar.getHeight() / 100f);
    }

    public void showBottomTabBar() {
        View bottomBar = getActivity().findViewById(R.id.bottom_toolbar);
        // Slides up from one bar height below to its resting place over 100 ms; the visibility
        // switch is delayed by the same 100 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, bottomBar.getHeight(), 0);
        translateAnimation.setDuration(100);
        bottomBar.startAnimation(translateAnimation);
        bottomBar.postDelayed(() -> bottomBar.setVisibility(View.VISIBLE), 100);
    }

    public void hideSearchAndShowTabs() {
        showBottomTabBar();
        // Shows the tab bar and starts the filter container's hide animation with the argument
        // 500.
        filterContainer.startHideAnimation(500);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.lce_filtered_view_layout;
    }

    @Override
    public void onDestroyView() {
        // The adapter is cleared before the superclass tears the view down.
        filterContainer.setFilterAdapter(null);
        super.onDestroyView();
    }

    public void onSearchClosed() {

    }
}
