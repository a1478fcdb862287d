/*
 * Base for paged list screens that adds a search bar, a filter panel and endless scrolling to the
 * refresh base class. setupViews wires search text, taps and filter events to the presenter, which
 * answers through showContent, appendPage, applyFilters, showFilterDialog and hideFilterDialog.
 * Those methods redraw the adapter and the search tag from the ListModelWithFilters view model.
 * The endless-scroll listener asks the presenter for more pages until the model reports nothing
 * left to load. The back listener is added to the host in setupViews and removed in onDestroyView,
 * so those two calls must stay paired.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import caltarex.filters.FilterFieldAdapter;
import app.filtermodel.FilterField;
import caltarex.filterview.FilterView;
import caltarex.entity.BaseItem;
import app.listeners.FilterValueListener;
import app.filters.FiltersContainer;
import app.handler.AuthErrorHandler;
import app.callback.BooleanCallback;
import app.presenters.BasePresenterView;
import app.adapters.ItemsAdapter;
import app.animations.ResizeAnimation;
import app.rxsearch.SearchTextOnSubscribe;
import app.chat.icons.ActivityUtils;
import app.chat.icons.ColorResolver;
import app.chat.icons.ResourceUtils;
import app.ui.base.BaseActivity2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.ProgressFlexibleItem;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchContainerController;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchScrollBehavior;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the empty-state texts and add-button text, and M must carry both the item list
 * and a filters container, which every view-model cast below depends on.
 */
public abstract class AbsLceListRefreshFragment<ITEM extends eu.davidea.flexibleadapter.items.IFlexible<?> & BaseItem,
        FILTER_CONTAINER extends FiltersContainer,
        M extends ListModelWithFilters<ITEM, FILTER_CONTAINER>,
        P extends BasePresenterView> extends AbsLceRefreshFragment<M, P> implements FilterView<M> {
    @BindView(R.id.search_container)
    public View searchContainer;
    public ItemsAdapter<ITEM> itemAdapter;

    public FilterFieldAdapter filterAdapter;

    public SearchViewWithTag searchView;
    /**
     * Consumes the back press only while the filter panel is shown, closing it. Otherwise it
     * returns false and the press is not handled here.
     */
    public AuthErrorHandler backPressedListener = () -> {
        if (filterContainer.isShown()) {
            hideFilterDialog();
            return true;
        }

        return false;
    };
    public SearchContainerController searchContainerController;

    /**
     * createAdapter already stores the new adapter in itemAdapter, and the assignment here keeps
     * the field and the attached adapter the same instance.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(hostActivity));

        ItemsAdapter<ITEM> adapter = createAdapter();
        itemAdapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the shown data first, then redraws the search tag from the same model's filters.
     */
    @Override
    public void applyFilters(M t) {
        setData(t);
        updateFilterTag(t.getFiltersContainer());
    }

    @Override
    public void clearList() {
        // Empties the adapter with a fresh list before the base class clears its own state.
        itemAdapter.updateDataSet(new ArrayList<ITEM>());
        super.clearList();
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void loadData() {
        presenter.getData();
    }

    /**
     * Grows the search container from bottomPadding up to the search height plus its top padding
     * plus bottomPadding over 500 ms. With a 56 px search height, 8 px top padding and 16 px
     * bottomPadding, it grows from 16 to 80 px.
     */
    public void animateSearchContainer() {
        ResizeAnimation a = new ResizeAnimation(searchContainer, getResources().getDimensionPixelSize(R.dimen.lead_list_search_height) + searchContainer.getPaddingTop() + bottomPadding);
        a.setDuration(500);
        a.setStartHeight(bottomPadding);
        searchContainer.startAnimation(a);
    }

    /**
     * A null container leaves the tag untouched. With a current filter, the title and value come
     * from getSearchTagName, but a "default" title leaves the existing tag as it is. With no
     * current filter, the tag is cleared.
     */
    public void updateFilterTag(FILTER_CONTAINER filtersContainer) {
        if (filtersContainer == null) {
            return;
        }

        if (filtersContainer.getCurrentFilter() != null) {
            kotlin.Pair<String, Integer> searchTagName = filtersContainer.getSearchTagName();
            String title = searchTagName.getFirst();
            int value = searchTagName.getSecond();
            if (!"default".equals(title)) {
                searchView.getStyle().setTagTitle(title).setTagValue(value).apply();
            }
        } else {
            searchView.getStyle().clearTag();
        }
    }

    /**
     * Reads the filtersContainer field directly and does nothing before a model exists.
     */
    @Override
    public void refreshFilterTag() {
        if (viewModel != null) {
            ListModelWithFilters<ITEM, FILTER_CONTAINER> model = (ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel;
            updateFilterTag(model.filtersContainer);
        }
    }

    @Override
    public void setSearchLoading(boolean show) {
        searchView.setStateDefault(show);
    }

    public abstract String getAddButtonText();

    /**
     * The cast is unchecked under erasure, so one ProgressFlexibleItem type serves as the loading
     * row for every ITEM type.
     */
    public final ITEM createProgressItem() {
        return (ITEM) new ProgressFlexibleItem();
    }

    /**
     * The search view is cancelled only when the query is null or empty and the filters are
     * default, so a typed query or a non-default filter keeps it open. Setting filterVisible to
     * false also lets the scroll behavior from setupViews move the list again.
     */
    @Override
    public void hideFilterDialog() {
        if (viewModel != null) {
            if (((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).getFiltersContainer() != null) {
                if (((searchView.getQuery() == null) || searchView.getQuery().isEmpty()) && ((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).getFiltersContainer().isDefault()) {
                    searchView.cancel();
                }
                ((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).setFilterVisible(false);
            }
        }

        View bottomToolbar = hostActivity.findViewById(R.id.bottom_toolbar);
        if (bottomToolbar != null) {
            // Slides the bottom toolbar up from its own height to 0 in 100 ms and makes it visible
            // after the same 100 ms. showFilterDialog runs the reverse slide.
            TranslateAnimation animation = new TranslateAnimation(0, 0, bottomToolbar.getHeight(), 0);
            animation.setDuration(100);
            bottomToolbar.startAnimation(animation);
            bottomToolbar.postDelayed(() -> bottomToolbar.setVisibility(View.VISIBLE), 100);
        }

        filterContainer.startHideAnimation(500);
    }

    @Override
    public void onRefresh() {
        // Only the first refresh animates the search container into view and sets the show flag,
        // so later refreshes skip the animation. The work then goes to presenter.refresh rather
        // than the base loadData.
        if (!searchView.isShowFlag()) {
            animateSearchContainer();
            searchView.setShowFlag(!searchView.isShowFlag());
        }
        presenter.refresh();
    }

    @Override
    public void onBindViews(View rootView) {
        super.onBindViews(rootView);

        // Binds this class's own fields, such as searchContainer, after the base binding, then
        // re-attaches the current itemAdapter.
        ButterKnife.bind(this, rootView);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void onDestroyView() {
        // Releases the filter adapter and removes the back listener that setupViews added to the
        // host activity.
        filterAdapter.release();
        ((BaseActivity2) hostActivity).removeOnBackPressedListener(backPressedListener);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            setupFakeStatusBar();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setupViews(View rootView) {
        // searchView comes from the controller, so it stays null until this method runs. Every
        // search-related method relies on it.
        super.setupViews(rootView);
        searchContainerController = new SearchContainerController(searchContainer);
        searchView = searchContainerController.search;
        addButtonContainer.setVisibility(View.GONE);

        SearchScrollBehavior scrollBehavior = new SearchScrollBehavior(mainContainer);
        // Scrolling may move the list while no model exists or while the filter panel is closed,
        // and it is blocked while filters are visible.
        scrollBehavior.setScrollCondition(() -> {
            if (viewModel == null) {
                return Boolean.TRUE;
            }
            return !((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).isFilterVisible();
        });
        ((CoordinatorLayout.LayoutParams) mainContainer.getLayoutParams()).setBehavior(scrollBehavior);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        setupRecyclerView();

        // Each text from SearchTextOnSubscribe passes through the chain with a 500 ms value and
        // the main-thread scheduler. The lambda then shows the clear button only for non-empty
        // text and hands the query to the presenter. The error callback does nothing.
        caltarex.zi0.e.n(new SearchTextOnSubscribe(searchView))
                .o(500, TimeUnit.MILLISECONDS)
                .k0()
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .D0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(sequence -> {
                    String query = sequence.toString();
                    SearchViewWithTag.SearchViewStyle style = searchView.getStyle();
                    // An empty string hides the clear button, while "ab" shows it.
                    if (TextUtils.isEmpty(query)) {
                        style.setClearButtonVisibility(View.GONE);
                    } else {
                        style.setClearButtonVisibility(View.VISIBLE);
                    }
                    presenter.onQueryChanged(query);
                }, throwable -> {
                });

        // Taps on the field and on its tag both go to presenter.onSearchClick. Typing is disabled
        // just below, so these taps are the field's entry point.
        View.OnClickListener fieldEditClick = v -> presenter.onSearchClick();
        searchView.setOnClickListener(fieldEditClick);
        searchView.addOnTagClickListener(fieldEditClick);
        searchView.addOnCloseClickListener(v -> presenter.onSearchCloseClick());
        searchView.addOnTagCloseClickListener(v -> presenter.onTagCloseClick());
        searchView.setEnabledInput(false);


        // The filter adapter starts empty and is filled by setFilters in showFilterDialog. Each
        // change to the filters redraws the search tag at once.
        filterAdapter = new FilterFieldAdapter(new ArrayList<>());
        filterAdapter.setOnFiltersChangedListener(filtersContainer -> updateFilterTag((FILTER_CONTAINER) filtersContainer));
        filterAdapter.setOnActionClickListener(view -> presenter.onFilterActionClick());
        filterAdapter.setFilterValueListener(new FilterValueListener() {
            @Override
            public void onFilterChanged(FilterField filterField) {
            }

            @Override
            public <T> void notifyResult(FilterField filterField, BooleanCallback<T> tBooleanCallback) {
                // Field values are requested from the presenter only for the filter field whose
                // name equals element 4 of getFilterFieldNames(). Other fields get no result
                // through this listener.
                String pipelineTag = (String) ResourceUtils.getFilterFieldNames().get(4);
                if (filterField.name().equals(pipelineTag)) {
                    presenter.requestFieldValues(tBooleanCallback);
                }
            }
        });
        // Preset clicks and the panel's close button both forward the field to
        // presenter.onFilterClick and drop focus from the search view.
        filterAdapter.setOnPresetClickListener((filterField, position) -> {
            presenter.onFilterClick(filterField);
            searchView.clearFocus();
        });
        filterContainer.setFilterAdapter(filterAdapter);
        filterContainer.setHidePresets(true);
        filterContainer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                searchView.clearFocus();
            }
        });

        filterContainer.setOnCloseButtonClickListener(filterField -> {
            presenter.onFilterClick(filterField);
            searchView.clearFocus();
        });

        rootView.setFocusableInTouchMode(true);
        // Focusable-in-touch-mode lets the root receive key events. Only the ACTION_UP of Back,
        // while the filter panel is visible, is consumed, and it acts as a cancel click.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && filterContainer.getVisibility() == View.VISIBLE) {
                filterContainer.performCancelClick();
                return true;
            }
            return false;
        });

        setupFakeStatusBar();

        ((BaseActivity2) hostActivity).addOnBackPressedListener(backPressedListener);
    }

    @Override
    public void setupFakeStatusBar() {
        // Looks the bar up through requireActivity. The post defers the resize to the status-bar
        // height and the recolor until the bar's queue runs, and nothing happens when the bar is
        // absent or the fragment is hidden.
        View viewById = requireActivity().findViewById(R.id.fake_status_bar);
        if (viewById != null && !isHidden()) {
            viewById.post(() -> {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ActivityUtils.getStatusBarHeight(getContext()));
                viewById.setLayoutParams(layoutParams);
                viewById.setBackgroundColor(ColorResolver.getColor(R.color.dashboardHeaderGrey));
            });
        }
    }

    /**
     * Rebuilds the list from scratch: clears the adapter, adds the endless progress row only when
     * more pages remain, and loads the full list. viewModel must be non-null here because it is
     * cast without a check.
     */
    @Override
    public void showContent() {
        super.showContent();

        emptyErrorContainer.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        if (itemAdapter.getItemCount() > 0) {
            itemAdapter.clear();
        }
        if (!((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).isNothingToLoad()) {
            itemAdapter.setEndlessProgressItem(createProgressItem());
        }
        List<ITEM> items = ((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).getList();
        itemAdapter.updateDataSet(items);
        recyclerView.setVisibility(View.VISIBLE);
        String query = ((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).getQuery();
        // Sets the model's query on the search view only when it differs from the current text, so
        // an equal query causes no new text event.
        if (query != null && !query.equals(searchView.getQuery())) {
            searchView.setText(query);
        }
        updateFilterTag(((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).getFiltersContainer());
    }

    @Override
    public void showNoData() {
        // Hides the list and fills the empty container with the subclass's title, description and
        // add-button text.
        recyclerView.setVisibility(View.GONE);
        emptyErrorContainer.setVisibility(View.VISIBLE);
        nothingFoundTitle.setText(getNothingFoundTitle());
        nothingFoundDescription.setText(getNothingFoundDescription());
        addTextView.setText(getAddButtonText());
    }

    @Override
    public void appendPage(M t) {
        emptyErrorContainer.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        // Only getLastPageList is passed to onLoadMoreComplete, so the model must hold just the
        // newly loaded page there and not the whole list.
        List<ITEM> publisherItems = t.getLastPageList();
        itemAdapter.onLoadMoreComplete(publisherItems);
        recyclerView.setVisibility(View.VISIBLE);
        updateFilterTag((FILTER_CONTAINER) t.getFiltersContainer());
    }

    /**
     * Builds an unsorted adapter, without sticky headers, that loads further pages once the page
     * size from setEndlessPageSize is reached.
     */
    public ItemsAdapter<ITEM> createAdapter() {
        itemAdapter = new ItemsAdapter<>(new ArrayList<ITEM>());
        itemAdapter.setStickyHeaders(false);
        itemAdapter.setDisplayHeadersAtStartUp(true);
        itemAdapter.setAnimationOnForwardScrolling(true);
        // The threshold passed to setEndlessPageSize is 25.
        itemAdapter.setEndlessPageSize(25);

        final ITEM progressItem = createProgressItem();

        itemAdapter.setEndlessScrollListener(new eu.davidea.flexibleadapter.FlexibleAdapter.EndlessScrollListener() {
            @Override
            public void onLoadMore(int currentPage, int totalItems) {
                // With no model, the callback does nothing. When the model has nothing left to
                // load, an empty result ends the loading row. Otherwise the presenter gets the
                // page number and item count to fetch the next page.
                if (viewModel != null) {
                    if (((ListModelWithFilters<ITEM, FILTER_CONTAINER>) viewModel).isNothingToLoad()) {
                        itemAdapter.onLoadMoreComplete(new ArrayList<>());
                    } else {
                        presenter.loadMore(currentPage, totalItems);
                    }
                }
            }

            @Override
            public void noMoreLoad(int currentPage) {

            }
        }, progressItem);

        return itemAdapter;
    }

    @Override
    public void showFilterDialog(M t) {
        // Expands the search view and slides the bottom toolbar down by its height, hiding it at
        // once. It then fills the filter adapter from the model and starts the 500 ms show
        // animation 150 ms later.
        searchView.requestFocus();
        searchView.onActionViewExpanded();

        View bottomToolbar = hostActivity.findViewById(R.id.bottom_toolbar);
        if (bottomToolbar != null) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, bottomToolbar.getHeight());
            animation.setDuration(100);
            bottomToolbar.startAnimation(animation);
            bottomToolbar.setVisibility(View.GONE);
        }

        FILTER_CONTAINER filtersContainer = t.getFiltersContainer();
        filterAdapter.setFilters(filtersContainer, t.getFilterItems());
        filterContainer.postDelayed(() -> filterContainer.startShowAnimation(500), 150);
    }

    @Override
    public void onFilterReset(M t) {

    }

    @Override
    public abstract String getNothingFoundDescription();

    public abstract String getNothingFoundTitle();
}
