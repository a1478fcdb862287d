/*
 * Shows the inbox list in a RecyclerView and connects a search bar with a filter tag, a slide-in
 * filter panel, a multi-select bottom sheet and a screen-actions dialog to the presenter returned
 * by getComponent().getPresenter(). User actions go to that presenter. The presenter sends list
 * changes back as InboxUpdate events, which handleUpdate applies, and selection changes as
 * InboxCounter events, which handleSelectionEvent applies. Those two streams and the search-text
 * stream are subscribed in onResume and dropped in onPause. setupViews must build the adapters
 * before onResume runs, and subscriptions is created in onPresenterReady, which both the filter
 * value listener and onDestroy rely on. The search view's cancel type is shared state: type 0,
 * with the "more" icon, opens the actions dialog, and type 1, with the close icon, resets filters.
 */
package com.zalravo.prototype.presentation.modules.inbox.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import app.animation.CollapseAnimation;
import app.animation.ExpandAnimation;
import app.handler.AuthErrorHandler;
import app.bottomsheet.ActionItem;
import app.bottomsheet.ActionList;
import app.bottomsheet.BottomSheetTitle;
import app.bottomsheet.MultiActionBottomSheetAdapter;
import app.callback.BooleanCallback;
import app.chat.icons.ActivityUtils;
import app.chat.icons.AnimationFactory;
import app.chat.icons.ColorResolver;
import app.chat.icons.EventLogger;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.component.DaggerNotificationsRouter;
import app.component.NotificationsRouter;
import app.filter.LeadListDividerDecoration;
import app.filters.FiltersContainer;
import app.filtermodel.FiltersContainer2;
import app.listeners.FilterValueListener;
import app.filtermodel.Filter;
import app.filtermodel.FilterField;
import caltarex.filters.FilterFieldAdapter;
import app.inbox2.InboxPresenter;
import app.inboxadapter.InboxAdapter;
import app.updates.InboxCounter;
import app.updates.InboxUpdate;
import app.inboxevents.SortModel;
import app.inboxview.InboxView;
import app.lce.LceFragment;
import app.picker.ChatContactItem;
import app.picker.ChatPickerDialog;
import app.picker.ChatPickerParams;
import app.presenter.BasePresenter2;
import app.rxsearch.SearchTextOnSubscribe;
import app.ui.base.BaseActivity2;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxNotificationItemViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.ProgressFlexibleItem;
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchScrollBehavior;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InboxFragment extends LceFragment<NotificationsRouter, InboxViewModel, InboxView> implements InboxView {
    public final String tag = getClass().getSimpleName();

    /**
     * Duration for the expand and collapse animations of the progress container in
     * animateProgressIn and hideView.
     */
    @BindInt(android.R.integer.config_longAnimTime)
    public int animTime;

    @BindView(R.id.lce_recycler_view)
    public RecyclerView mRecyclerView;

    @BindDimen(R.dimen.bottom_padding)
    public int bottomPadding;

    /**
     * setProgressVisible expands the progress container to four times this value, with this value
     * as its minimum height.
     */
    @BindDimen(R.dimen.offline_padding)
    public int offlinePadding;

    @BindView(R.id.empty_error_container)
    public View emptyErrorContainer;

    @BindView(R.id.search_bar)
    public SearchViewWithTag searchView;

    @BindView(R.id.inbox_filter_container)
    public FilterSelectorView filterContainer;

    @BindView(R.id.progress_bar_container)
    public View progressBarContainer;

    @BindView(R.id.main_container)
    public View mainContainer;

    @BindView(R.id.blackout)
    public View blackout;

    @BindView(R.id.bottom_sheet)
    public MultiEditBottomSheet bottomSheet;

    @BindDimen(R.dimen.search_height)
    public int searchHeight;

    @BindView(R.id.search_container)
    public View searchContainer;

    @BindView(R.id.nothing_found_title)
    public TextView nothingFoundTitle;

    @BindView(R.id.search_user_hint)
    public TextView nothingFoundDescription;

    public FilterFieldAdapter filterAdapter;
    public MultiActionBottomSheetAdapter selectionHelper;
    /**
     * The same instance is handed to the adapter on every bindItems call.
     */
    public ProgressFlexibleItem progressItem = new ProgressFlexibleItem();
    /**
     * Receives true when the bottom sheet reports view id -1 and false for ids 0 or 1;
     * allSelectedChanges reads it.
     */
    public caltarex.rj0.b<Boolean> checkBoxStateSubject = caltarex.rj0.b.i1();
    /**
     * Receives false from the sheet's cancel title, back press, delete confirmation and the read
     * action; the select screen action sends the negation of the current selection mode.
     */
    public caltarex.rj0.b<Boolean> selectionModeSubject = caltarex.rj0.b.i1();
    /**
     * getUpdatesSubject returns this object directly; observeQueryPairs reads from it.
     */
    public caltarex.rj0.a<Pair<String, String>> querySubject = caltarex.rj0.a.i1();
    /**
     * This class only reads it, through observeSortState.
     */
    public caltarex.rj0.b<Pair<String, Boolean>> sortStateSubject = caltarex.rj0.b.i1();
    public InboxAdapter itemAdapter;
    public eu.davidea.flexibleadapter.FlexibleAdapter<AbstractFlexibleItemViewModel<RecyclerView.ViewHolder>> itemSubject;
    public AuthErrorHandler backPressHandler;
    public ChatPickerDialog screenActionsDialog;
    /**
     * Read and cleared by clearShowFilterOnFirstLaunch on the first bindItems call only.
     */
    public boolean isFirstLaunch = true;
    public MaterialDialog deleteDialog;
    public MaterialDialog errorDialog;
    /**
     * Lives from onPresenterReady to onDestroy and holds the segment and tag list requests made by
     * the filter value listener.
     */
    public rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Rebuilt on every onResume because, in RxJava 1, an unsubscribed CompositeSubscription also
     * unsubscribes anything added to it later.
     */
    private rx.subscriptions.CompositeSubscription resumeSubscriptions;

    public InboxFragment() {
    }

    @SuppressWarnings("unused")
    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.lce_filtered_inbox_view_layout;
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        ButterKnife.bind(this, contentView);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        // The search bar may scroll away only while a view model exists and the filter panel is
        // hidden.
        SearchScrollBehavior searchScrollBehavior = new SearchScrollBehavior(mainContainer);
        searchScrollBehavior.setScrollCondition(() -> viewModel != null && !viewModel.isShowFilter());
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mainContainer.getLayoutParams();
        lp.setBehavior(searchScrollBehavior);
        setupRecyclerView();
        setupFakeStatusBar();
        // View id -1 maps to true and ids 0 and 1 map to false; any other id emits nothing.
        bottomSheet.setOnSelectClickListener(viewId -> {
            if (viewId == -1) {
                checkBoxStateSubject.onNext(true);
            } else if (viewId == 0 || viewId == 1) {
                checkBoxStateSubject.onNext(false);
            }
        });
        BottomSheetTitle actionItem = new BottomSheetTitle(ResourceUtils.getString(R.string.cancel), false, R.color.inbox_bottom_text_color, v -> selectionModeSubject.onNext(false));
        bottomSheet.setContentTitle(actionItem);
        // A tap while a blackout animation is still running is ignored, so the animation is not
        // restarted; when it ends, BlackoutAnimationListener hides the view.
        blackout.setOnClickListener(v -> {
            Animation currentAnim = blackout.getAnimation();
            if (currentAnim != null && !currentAnim.hasEnded()) {
                return;
            }
            Animation anim = AnimationFactory.createAnimation(500);
            anim.setAnimationListener(new BlackoutAnimationListener(this));
            blackout.startAnimation(anim);
        });
        blackout.setVisibility(View.GONE);
        // The filter panel closes before selection mode is left, so one press undoes one layer.
        // Returning true marks the press as consumed. The handler is registered with the activity
        // here and removed in onDestroy.
        backPressHandler = () -> {
            if (filterContainer.isShown()) {
                hideFilterDialog();
                return true;
            }
            if (!bottomSheet.isHiddenBottomSheet()) {
                selectionModeSubject.onNext(false);
                return true;
            }
            return false;
        };
        ((BaseActivity2) getActivity()).addOnBackPressedListener(backPressHandler);
    }

    /**
     * Runs only once: later calls reuse the first adapter, so the delete and read actions are
     * built a single time.
     */
    public final void setupBottomSheetSelection() {
        if (selectionHelper == null) {
            selectionHelper = new MultiActionBottomSheetAdapter();
            selectionHelper.attach(bottomSheet);
            selectionHelper.setModel(createBottomSheetModel());
            bottomSheet.enableCheckBox(true);
        }
    }

    @Override
    public void showSearch() {
        // Trace: flag false becomes true; flag true with the container visible stays true; flag
        // true with the container GONE is flipped to false. The current query is then resubmitted
        // to the presenter.
        if (!searchView.isShowFlag() || searchContainer.getVisibility() == View.GONE) {
            searchView.setShowFlag(!searchView.isShowFlag());
        }
        getComponent().getPresenter().showFilter();
        getComponent().getPresenter().onSearchSubmit(searchView.getQuery());
    }

    @Override
    public void updateFilters(boolean isFiltered) {
        refreshFilters();
        if (isFiltered) {
            if (viewModel != null && viewModel.isShowFilter()) {
                viewModel.setShowFilter(false);
                updateFilterVisibility();
            }
        }
    }

    @Override
    public void showInfo(String text) {
    }

    @Override
    public void showWarning(String text) {
    }

    @Override
    public void showNotImplemented() {
        showError(ResourceUtils.getString(R.string.not_implemented_inbox));
    }

    @Override
    public void updateSelection() {
        // With a non-empty selection, the header checkbox gets 1 if all are selected and -1
        // otherwise. Read is lit only if some selected notification is unread, while delete is
        // lit. Example: two read items, not all selected, give -1, read dimmed and delete lit.
        if (!((InboxViewModel) viewModel).getSelectionMap().isEmpty()) {
            if (viewModel.isAllSelected()) {
                handleSelectionEvent(new InboxCounter.CheckBoxState(1));
            } else {
                handleSelectionEvent(new InboxCounter.CheckBoxState(-1));
            }
            boolean enabled = false;
            for (AbstractFlexibleItemViewModel itemViewModel : ((InboxViewModel) viewModel).getSelectionMap().values()) {
                if (itemViewModel instanceof InboxNotificationItemViewModel) {
                    if (!((InboxNotificationItemViewModel) itemViewModel).isRead()) {
                        enabled = true;
                        break;
                    }
                }
            }
            bottomSheet.updateReadButtonAlpha(enabled);
            bottomSheet.updateDeleteButtonAlpha(true);
        } else {
            handleSelectionEvent(new InboxCounter.CheckBoxState(-1));
            bottomSheet.updateReadButtonAlpha(false);
            bottomSheet.updateDeleteButtonAlpha(false);
        }
    }

    /**
     * Only SelectionMode and CheckBoxState are handled; other InboxCounter types are ignored.
     */
    public final void handleSelectionEvent(final InboxCounter inboxCounterEvent) {
        if (inboxCounterEvent instanceof InboxCounter.SelectionMode) {
            setSelectionMode(((InboxCounter.SelectionMode) inboxCounterEvent).isEnabled());
        } else if (inboxCounterEvent instanceof InboxCounter.CheckBoxState) {
            InboxCounter.CheckBoxState event = (InboxCounter.CheckBoxState) inboxCounterEvent;
            bottomSheet.setCheckBoxState(event.getState(), isCheckBoxEnabled());
        }
    }

    /**
     * onSelectionReset runs first in both directions. Entering builds the sheet actions lazily,
     * shows the sheet and disables search. Leaving hides the sheet, re-enables search and dims
     * both buttons.
     */
    public final void setSelectionMode(boolean selectionMode) {
        onSelectionReset();
        if (selectionMode) {
            setupBottomSheetSelection();
            bottomSheet.showBottomSheet();
            searchView.setEnabledWithTag(false);
        } else {
            bottomSheet.hideBottomSheet();
            searchView.setEnabledWithTag(true);
            bottomSheet.updateReadButtonAlpha(false);
            bottomSheet.updateDeleteButtonAlpha(false);
        }
    }

    /**
     * Each InboxUpdate subtype maps to one adapter operation, and unlisted subtypes are ignored.
     * PostedChange is deferred with mRecyclerView.post until after the current frame's work, while
     * Change is applied at once.
     */
    public final void handleUpdate(final InboxUpdate inboxUpdateEvent) {
        if (inboxUpdateEvent instanceof InboxUpdate.Add) {
            InboxUpdate.Add event = (InboxUpdate.Add) inboxUpdateEvent;
            addItems(event.getItems(), event.getPosition(), event.getAppend());
        } else if (inboxUpdateEvent instanceof InboxUpdate.Move) {
            InboxUpdate.Move event = (InboxUpdate.Move) inboxUpdateEvent;
            moveItem(event.getFrom(), event.getTo());
        } else if (inboxUpdateEvent instanceof InboxUpdate.Change) {
            InboxUpdate.Change event = (InboxUpdate.Change) inboxUpdateEvent;
            itemAdapter.Q((AbstractFlexibleItemViewModel) event.getItem());
        } else if (inboxUpdateEvent instanceof InboxUpdate.Insert) {
            InboxUpdate.Insert event = (InboxUpdate.Insert) inboxUpdateEvent;
            insertItems(event.getItems(), event.getPosition());
        } else if (inboxUpdateEvent instanceof InboxUpdate.Delete) {
            InboxUpdate.Delete event = (InboxUpdate.Delete) inboxUpdateEvent;
            itemAdapter.removeRange(event.getPosition(), event.getCount());
        } else if (inboxUpdateEvent instanceof InboxUpdate.Selection) {
            InboxUpdate.Selection event = (InboxUpdate.Selection) inboxUpdateEvent;
            // The header checkbox and both buttons follow isAllSelected only. isReplace then picks
            // which of two adapter calls receives the item list.
            if (event.isAllSelected()) {
                bottomSheet.setCheckBoxState(1, isCheckBoxEnabled());
                bottomSheet.updateReadButtonAlpha(true);
                bottomSheet.updateDeleteButtonAlpha(true);
            } else {
                bottomSheet.setCheckBoxState(-1, isCheckBoxEnabled());
                bottomSheet.updateReadButtonAlpha(false);
                bottomSheet.updateDeleteButtonAlpha(false);
            }
            List list = event.getItems();
            if (event.isReplace()) {
                itemAdapter.O(list);
            } else {
                itemAdapter.R(list);
            }
        } else if (inboxUpdateEvent instanceof InboxUpdate.LoadMoreFinished) {
            loadMoreComplete();
        } else if (inboxUpdateEvent instanceof InboxUpdate.PostedChange) {
            InboxUpdate.PostedChange event = (InboxUpdate.PostedChange) inboxUpdateEvent;
            mRecyclerView.post(() -> itemAdapter.Q((AbstractFlexibleItemViewModel) event.getItem()));
        }
    }

    /**
     * Ends the load-more cycle: loading is hidden, and an empty list is handed to the adapter on
     * the next pass of the RecyclerView's message loop.
     */
    private void loadMoreComplete() {
        hideLoading();
        mRecyclerView.post(() -> itemAdapter.K(new ArrayList<>()));
    }

    public void setListVisible(boolean listVisible) {
        int visible = listVisible ? View.VISIBLE : View.GONE;
        mRecyclerView.setVisibility(visible);
    }

    @Override
    public caltarex.zi0.e<Boolean> allSelectedChanges() {
        return checkBoxStateSubject.b();
    }

    @Override
    public caltarex.zi0.e<Boolean> selectionModeChanges() {
        return selectionModeSubject.b();
    }

    /**
     * Both actions guard against an empty selection unless everything is selected. Delete then
     * asks for confirmation. Read calls the presenter and leaves selection mode only when some
     * selected notification is unread or all are selected; otherwise the tap does nothing.
     */
    public ActionList createBottomSheetModel() {
        ActionList actionList = new ActionList();
        final ActionItem bottomSheetItemDelete = new ActionItem(R.string.multi_edit_item_4, R.drawable.ic_multi_edit_bottom_sheet_delete, true, v -> {
            if (isSelectionEmpty() && !viewModel.isAllSelected()) {
                ToastUtils.showToast(R.string.select_one_item, getContext());
            } else {
                showDeleteDialog();
            }
        }, 0, R.string.leads_list_multiple_actions_delete);
        bottomSheetItemDelete.setColor(R.color.inbox_bottom_delete_color);
        actionList.add(bottomSheetItemDelete);
        final ActionItem bottomSheetItemRead = new ActionItem(R.string.multi_edit_item_read, R.drawable.ic_read, true, v -> {
            boolean needToAccept = viewModel.isAllSelected();
            if (isSelectionEmpty() && !needToAccept) {
                ToastUtils.showToast(R.string.select_one_item, getContext());
                return;
            }
            boolean enabled = false;
            for (AbstractFlexibleItemViewModel item : ((InboxViewModel) viewModel).getSelectionMap().values()) {
                if (item instanceof InboxNotificationItemViewModel) {
                    if (!((InboxNotificationItemViewModel) item).isRead()) {
                        enabled = true;
                        break;
                    }
                }
            }
            if (enabled || needToAccept) {
                getComponent().getPresenter().readSelected();
                selectionModeSubject.onNext(false);
            }
        }, 0, R.string.multi_edit_item_read);
        bottomSheetItemRead.setColor(R.color.inbox_bottom_read_color);
        actionList.add(bottomSheetItemRead);
        return actionList;
    }

    /**
     * Passed to every setCheckBoxState call in this class, so the header checkbox stays
     * interactive.
     */
    public boolean isCheckBoxEnabled() {
        return true;
    }

    @Override
    public NotificationsRouter createComponent() {
        // The host activity must be a BaseActivity2, because its app component is cast from
        // getActivity() to seed the Dagger builder.
        return DaggerNotificationsRouter.builder().appComponent(((BaseActivity2) getActivity()).getComponent()).build();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getComponent().getPresenter().onResume();
        }
    }

    @Override
    public void onPresenterReady(BasePresenter2 presenter) {
        super.onPresenterReady(presenter);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        getComponent().getPresenter().getRouter().attach(getActivity());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_inbox;
    }

    @Override
    public int getStatusBarHeight() {
        return ActivityUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public void showContent() {
        // Rebinds the filtered items instead of calling the base showContent; hideNoData is the
        // path that reaches the base version.
        if (viewModel != null) {
            bindItems(viewModel.getFiltered());
        }
    }

    @Override
    public void refreshSearch() {
        // Switches between the empty state and content according to the filtered list, then binds
        // it. An empty list reaches showNoData twice, once here and once in bindItems.
        if (viewModel == null) return;
        List<AbstractFlexibleItemViewModel> filtered = ((InboxViewModel) viewModel).getFiltered();
        if (filtered.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
        bindItems(filtered);
    }

    /**
     * Items go in one at a time at consecutive indices, keeping their order. Example: position 3
     * with two items puts them at 3 and 4.
     */
    public final void insertItems(List<AbstractFlexibleItemViewModel> list, final int position) {
        for (int i = 0; i < list.size(); i++) {
            itemAdapter.P(position + i, list.get(i), null);
        }
    }

    /**
     * Appends only when position is the last index, is not 0 and add is true. Example: 21 items,
     * position 20, add true appends. Otherwise the items are inserted at position and the list
     * jumps to the top if the filter panel is hidden and the first fully visible index is below 4,
     * including -1 when nothing is fully visible.
     */
    public final void addItems(List<AbstractFlexibleItemViewModel> list, int position, Boolean add) {
        if (position == itemAdapter.getItemCount() - 1 && position != 0 && add != null && add) {
            itemAdapter.K(list);
        } else {
            itemAdapter.J(position, list);
            // setupRecyclerView installs a SmoothScrollLinearLayoutManager, which this cast relies
            // on being a LinearLayoutManager.
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if ((lm.findFirstCompletelyVisibleItemPosition() < 4 && !viewModel.isShowFilter())) {
                scrollToPosition(0);
            }
        }
    }

    private void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Builds the FlexibleAdapter held in itemSubject and wraps it in InboxAdapter. The wrapper's
     * callback logs INBOX_TALKS and asks the presenter to update. The search bar, endless scroll
     * and filter panel are wired in the same pass.
     */
    public final void setupRecyclerView() {
        itemSubject = new eu.davidea.flexibleadapter.FlexibleAdapter<>(new ArrayList<>());
        itemSubject.setAnimationOnForwardScrolling(true);
        itemAdapter = new InboxAdapter(itemSubject, () -> {
            EventLogger.INSTANCE.logEvent("INBOX_TALKS");
            getComponent().getPresenter().update();
            return Unit.INSTANCE;
        });
        mRecyclerView.setAdapter(itemAdapter);
        mRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // Taps on non-notification rows are consumed without action, so only
        // InboxNotificationItemViewModel items reach the presenter.
        itemAdapter.addListener((eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener) (v, position) -> {
            AbstractFlexibleItemViewModel item = (AbstractFlexibleItemViewModel) itemAdapter.getItem(position);
            if (!(item instanceof InboxNotificationItemViewModel)) {
                return true;
            }
            handleNotificationClick(item, position);
            return true;
        });
        View.OnClickListener showFilterClickListener = v -> getComponent().getPresenter().showFilter();
        // Starts at cancel type 0 with the "more" icon, so the first cancel tap opens the
        // screen-actions dialog.
        searchView.getStyle()
                .setHint(ResourceUtils.getString(R.string.search_view_search_user_hint))
                .setCancelType(0)
                .setTagIcon(0)
                .setCancelIcon(R.drawable.ic_more_horiz);
        searchView.setOnClickListener(showFilterClickListener);
        searchView.addOnTagClickListener(showFilterClickListener);
        // Closing the tag resets filters in the presenter and redraws the tag from the view
        // model's container.
        searchView.addOnTagCloseClickListener(v -> {
            getComponent().getPresenter().resetFilters();
            if (viewModel != null) {
                applyFilterTag(((InboxViewModel) viewModel).getInboxFiltersContainer());
            }
        });
        searchView.addOnCloseClickListener(v -> {
            getComponent().getPresenter().onQueryChanged("");
            if (viewModel != null) {
                updateSearchStyle(((InboxViewModel) viewModel).getInboxFiltersContainer());
            }
        });
        // Cancel type 1 means a query or filter is active: it resets filters and returns to type
        // 0. Any other type opens the actions dialog.
        searchView.setCustomCancelListener(v -> {
            if (searchView.getCancelType() == 1) {
                getComponent().getPresenter().resetFilters();
                if (viewModel != null) {
                    applyFilterTag(((InboxViewModel) viewModel).getInboxFiltersContainer());
                }
                searchView.getStyle()
                        .setCancelType(0)
                        .setCancelIcon(R.drawable.ic_more_horiz);
            } else {
                showScreenActionsDialog();
            }
        });

        // Returning true lets change animations rebind the same holder instead of cross-fading
        // between two copies of the row.
        mRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        });
        // More rows are requested only when isNoMoreLoad is false, isAddUser is false, the query
        // is empty and position is at least 25. Example: position 10 loads nothing and gets an
        // empty list instead.
        itemAdapter.N(new eu.davidea.flexibleadapter.FlexibleAdapter.EndlessScrollListener() {
            @Override
            public void onLoadMore(int position, int itemCount) {
                boolean isLoadNotFinished = !((InboxViewModel) viewModel).isNoMoreLoad();
                boolean isAddUserClicked = !((InboxViewModel) viewModel).isAddUser();
                boolean queryNotEnter = TextUtils.isEmpty(((InboxViewModel) viewModel).getQuery());
                if (isLoadNotFinished && isAddUserClicked && queryNotEnter && position >= 25) {
                    getComponent().getPresenter().onLoadMore();
                } else {
                    itemAdapter.K(new ArrayList<>());
                }
            }

            @Override
            public void noMoreLoad(int i) {

            }
        }, new ProgressFlexibleItem());

        // Built with an empty list; refreshFilters fills it from the view model's filter
        // container.
        filterAdapter = new FilterFieldAdapter(new ArrayList<>());
        filterAdapter.setOnFiltersChangedListener(filtersContainer -> applyFilterTag(filtersContainer));
        filterAdapter.setOnHideClickListener(v -> {
            if (viewModel != null) viewModel.setShowFilter(false);
            hideFilterDialog();
        });
        filterAdapter.setFilterValueListener(new FilterValueListener() {
            @Override
            public <T> void notifyResult(FilterField field, BooleanCallback<T> callback) {
                List<String> tagsTypes = ResourceUtils.getFilterFieldNames();
                // Entries 5 and 4 of getFilterFieldNames() name the segment and tag fields, so that
                // list needs at least 6 entries. For any other field the callback is never
                // invoked.
                String segmentFieldName = tagsTypes.get(5);
                String tagsFieldName = tagsTypes.get(4);
                if (field.name().equals(segmentFieldName)) {
                    // The presenter's list is handed to the callback, and the subscription joins
                    // subscriptions so onDestroy cancels it.
                    subscriptions.add(getComponent().getPresenter().getSegmentsList().y0(segmentIds -> deliverSegments(callback, segmentIds))
                    );
                } else if (field.name().equals(tagsFieldName)) {
                    subscriptions.add(getComponent().getPresenter().getTagsList().y0(tagsIds -> deliverTags(callback, tagsIds)));
                }
            }

            static void deliverSegments(BooleanCallback callback, List segmentIds) {
                callback.onResult(segmentIds);
            }

            static void deliverTags(BooleanCallback callback, List tagsIds) {
                callback.onResult(tagsIds);
            }

            @Override
            public void onFilterChanged(FilterField field) {
                searchView.searchText.setText("");
            }
        });
        // Picking a preset clears the query, applies the preset through the presenter and drops
        // search focus.
        filterAdapter.setOnPresetClickListener((filter, position) -> {
            searchView.searchText.setText("");
            getComponent().getPresenter().onFilterSelected(filter);
            searchView.clearFocus();
        });

        filterContainer.setFilterAdapter(filterAdapter);
        // Closing the panel goes through applyPreset, so a typed query can replace the chosen
        // preset.
        filterContainer.setOnCloseButtonClickListener(this::applyPreset);
        filterContainer.addItemDecoration(new LeadListDividerDecoration(getActivity(),
                android.R.drawable.divider_horizontal_bright, 1, 3));
        // Any scroll-state change in the filter list takes focus away from the search view.
        filterContainer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                searchView.clearFocus();
            }
        });
    }


    /**
     * The dialog and its items are built on the first call only. Later calls dismiss and reshow
     * the same instance, so the mute entry keeps its last local toggle. Nothing happens without an
     * activity.
     */
    public final void showScreenActionsDialog() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (screenActionsDialog != null) {
            screenActionsDialog.dismiss();
        } else {
            screenActionsDialog = ChatPickerDialog.Companion.newInstance();
            String title = ResourceUtils.getString(R.string.inbox_screen_action_title);
            List<ChatContactItem> menuItems = buildScreenActions();
            // Actions are matched by the row's icon rather than its position, so dropping the
            // first entry in buildScreenActions does not shift them. Mute and unmute swap the
            // row's title and icon, and muted is true only when the row showed the mute icon.
            ChatPickerParams params = new ChatPickerParams(title, menuItems, position -> {
                InboxPresenter presenter = getComponent().getPresenter();
                ChatContactItem item = screenActionsDialog.getItems().get(position);
                Integer icon = item.getIcon();
                viewModel.getInboxFiltersContainer();
                if (icon != null) {
                    boolean muted = true;
                    switch (icon) {
                        case R.drawable.ic_create_chat:
                            // Group chat creation depends on the view model's flag; otherwise the
                            // disabled message is shown as a toast.
                            if (viewModel.isGroupChatEnabled()) {
                                presenter.createChat(getFragmentManager());
                            } else {
                                showError(ResourceUtils.getString(R.string.group_chat_disabled));
                            }
                            break;
                        case R.drawable.ic_action_select:
                            selectionModeSubject.onNext(!viewModel.isInSelectionMode());
                            break;
                        case R.drawable.ic_action_mute:
                        case R.drawable.ic_action_unmute:
                            if (icon == R.drawable.ic_action_mute) {
                                item.setTitle(ResourceUtils.getString(R.string.inbox_screen_action_unmute));
                                item.setIcon(R.drawable.ic_action_unmute);
                            } else {
                                item.setTitle(ResourceUtils.getString(R.string.inbox_screen_action_mute));
                                item.setIcon(R.drawable.ic_action_mute);
                                muted = false;
                            }
                            screenActionsDialog.updateItem(position);
                            presenter.onMuteChanged(muted);
                            break;
                    }
                }
                return kotlin.Unit.INSTANCE;
            });
            screenActionsDialog.setParams(params);
        }
        screenActionsDialog.show(activity.getSupportFragmentManager(), ChatPickerDialog.Companion.getTag());
    }

    /**
     * Lists create group chat, select, and mute or unmute according to isMuted. By precedence, the
     * first entry is kept only when isAmoEnabled is false. Example: amo enabled gives two rows,
     * select and mute or unmute.
     */
    public List<ChatContactItem> buildScreenActions() {
        //noinspection ConstantConditions
        SortModel unreadFirst = (SortModel) viewModel.getInboxFiltersContainer().getSortModelMap().get("unread_first");
        final int muteAction;
        final int muteIcon;
        if (viewModel.isMuted()) {
            muteAction = R.string.inbox_screen_action_unmute;
            muteIcon = R.drawable.ic_action_unmute;
        } else {
            muteAction = R.string.inbox_screen_action_mute;
            muteIcon = R.drawable.ic_action_mute;
        }
        int[] actions = new int[]{R.string.inbox_screen_action_create_group_chat, R.string.inbox_screen_action_select, muteAction};
        int[] icons = new int[]{R.drawable.ic_create_chat, R.drawable.ic_action_select, muteIcon};
        List<ChatContactItem> menuItems = new ArrayList<>(actions.length);
        for (int i = 0; i < actions.length; i++) {
            int action = actions[i];
            int icon = icons[i];
            ChatContactItem menuItem = new ChatContactItem(ResourceUtils.getString(action), icon, null);
            if (i == 0 && !viewModel.isAmoEnabled() || i > 0) {
                menuItems.add(menuItem);
            }
        }
        return menuItems;
    }

    /**
     * Holds the fragment weakly so a pending animation does not keep it alive. If the fragment is
     * already gone, the end callback does nothing.
     */
    public static class BlackoutAnimationListener implements Animation.AnimationListener {
        private final WeakReference<InboxFragment> fragmentRef;

        BlackoutAnimationListener(InboxFragment inboxFragment) {
            this.fragmentRef = new WeakReference<>(inboxFragment);
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            InboxFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.blackout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Sizes the activity's fake status bar to the real status bar height, only when that view
     * exists and this fragment is not hidden. The change is posted to run after the current layout
     * pass.
     */
    private void setupFakeStatusBar() {
        View fakeStatusBar = requireActivity().findViewById(R.id.fake_status_bar);
        if (fakeStatusBar != null && !isHidden()) {
            fakeStatusBar.post(() -> {
                fakeStatusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
                fakeStatusBar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dashboardHeaderGrey));
            });
        }
    }

    /**
     * Any open delete dialog is dismissed before a new one is built. Confirming deletes through
     * the presenter, clears the reference and leaves selection mode, while the negative button
     * only closes the dialog.
     */
    private void showDeleteDialog() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) return;

        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        deleteDialog = new MaterialDialog.Builder(activity)
                .title(R.string.multiaction_delete_dialog_title)
                .titleGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
                .content(R.string.delete_elements_content)
                .contentColorRes(R.color.textColorPrimary)
                .positiveText(R.string.positive_transaction)
                .positiveColorRes(R.color.colorAccent)
                .onPositive((dialog, which) -> {
                    getComponent().getPresenter().deleteSelected();
                    dialog.dismiss();
                    deleteDialog = null;
                    selectionModeSubject.onNext(false);
                })
                .negativeText(R.string.status_change_failed_cancel)
                .negativeColorRes(R.color.textColorPrimaryDisabled)
                .build();
        deleteDialog.show();
    }

    @Override
    public int getSwipeRefreshLayoutId() {
        return R.id.lce_swipe_refresh;
    }

    public caltarex.zi0.e<Pair<String, Boolean>> observeSortState() {
        return sortStateSubject.b();
    }

    public caltarex.zi0.e<Pair<String, String>> observeQueryPairs() {
        return querySubject.b().k0().e0(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public caltarex.rj0.a<Pair<String, String>> getUpdatesSubject() {
        return querySubject;
    }

    @Override
    public void clearProgressAnimation() {
        progressBarContainer.clearAnimation();
    }

    @Override
    public void showNoData() {
        // noConnection is passed to the inherited showLoadError before the empty-state container
        // is shown.
        showLoadError(noConnection);
        emptyErrorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        // Calls the base showContent so the items are not rebound; refreshSearch binds them right
        // after this call.
        super.showContent();
        emptyErrorContainer.setVisibility(View.GONE);
    }

    @Override
    public void showDisconnected(boolean showProgress) {
        // Only toggles the progress strip; showProgress comes from the view model's isDisconnected
        // in bindItems.
        setProgressVisible(showProgress);
    }

    @Override
    public void updateFilterVisibility() {
        if (viewModel != null) {
            if (viewModel.isShowFilter()) {
                showFilterDialog();
            } else {
                hideFilterDialog();
            }
        }
    }

    /**
     * Shows the strip when it is GONE or measures zero height: its height is set to 1, then it
     * expands toward 4 × offlinePadding with offlinePadding as the minimum. Example: 24 px gives a
     * 96 px target. Hiding collapses it unless it is already GONE.
     */
    public void setProgressVisible(boolean show) {
        int visibility = progressBarContainer.getVisibility();
        if (show) {
            if (visibility == View.GONE || progressBarContainer.getMeasuredHeight() == 0) {
                progressBarContainer.getLayoutParams().height = 1;
                progressBarContainer.requestLayout();
                animateProgressIn(progressBarContainer, 4 * offlinePadding, offlinePadding);
            }
        } else if (visibility != View.GONE) {
            hideView(progressBarContainer);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void animateProgressIn(View v, final int fullHeight, final int smallHeight) {
        ExpandAnimation animation = new ExpandAnimation(v, fullHeight);
        animation.setDuration(animTime);
        animation.setMinHeight(smallHeight);
        v.startAnimation(animation);
    }

    @Override
    public void showSocketError() {
        if (errorDialog != null && !errorDialog.isCancelled()) {
            errorDialog.show();
        } else {
            errorDialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.error_title)
                    .titleColor(ColorResolver.getColor(R.color.colorAccent))
                    .content(R.string.ws_error)
                    .contentColor(ColorResolver.getColor(R.color.textColorPrimary))
                    .positiveColor(ColorResolver.getColor(R.color.colorAccent))
                    .positiveText(R.string.ok)
                    .show();
        }
    }

    public void hideView(View v) {
        Animation animation = new CollapseAnimation(v);
        animation.setDuration(animTime);
        v.startAnimation(animation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Text input stays off until showFilterDialog enables it, and hideFilterDialog turns it
        // off again.
        setupSearchType();
        searchView.setEnabledInputWithoutStyleChange(false);
    }

    public void setupSearchType() {
        searchView.setType("INBOX", Boolean.TRUE);
        searchContainer.setBackground(getResources().getDrawable(R.drawable.shadow));
    }

    @Override
    public void onResume() {
        // Subscribes three streams. Each search-text change goes to onQueryChanged; a non-empty
        // one also notifies the filter adapter and switches the cancel button to type 1 with a
        // close icon. Presenter item updates go to handleUpdate, and counter events go to
        // handleSelectionEvent.
        InboxPresenter presenter = getComponent().getPresenter();
        resumeSubscriptions = new rx.subscriptions.CompositeSubscription();
        resumeSubscriptions.addAll(
                caltarex.zi0.e.n(new SearchTextOnSubscribe(searchView))
                        .o(500L, TimeUnit.MILLISECONDS)
                        .D0(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .Z0(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .z0(query -> {
                                    String newQuery = query.toString();
                                    getComponent().getPresenter().onQueryChanged(newQuery);
                                    if (newQuery.isEmpty()) {
                                        return;
                                    }
                                    filterAdapter.onSearchQueryEntered();
                                    if (searchView.getCancelType() != 1) {
                                        searchView.getStyle()
                                                .setCancelIcon(R.drawable.ic_outline_close_24)
                                                .setCancelType(1)
                                                .setTagIcon(0);
                                    }
                                }, error -> {
                                }
                        ),
                presenter
                        .observeItemUpdates()
                        .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .z0(this::handleUpdate, error -> {

                                }
                        ),
                presenter.observeCounter()
                        .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .z0(this::handleSelectionEvent, error -> {
                        }
                        )
        );
        super.onResume();
    }

    @Override
    public void onPause() {
        if (resumeSubscriptions != null) {
            resumeSubscriptions.unsubscribe();
            resumeSubscriptions = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ((BaseActivity2) getActivity()).removeOnBackPressedListener(backPressHandler);
        itemSubject.addListener(null);
        subscriptions.unsubscribe();
        filterContainer.setFilterAdapter(null);
        getComponent().getPresenter().getRouter().detach();
        super.onDestroy();
    }

    private void refreshFilters() {
        // Pushes both the filter container and the flexible filters into the adapter; it is
        // skipped without a view model.
        if (viewModel != null) {
            filterAdapter.setFilters(((InboxViewModel) viewModel).getInboxFiltersContainer(), ((InboxViewModel) viewModel).getFlexibleFilters());
        }
    }

    @Override
    public void loadData() {
        // Only a non-empty query is sent again; an empty one leaves the presenter's state as it
        // is.
        String query = searchView.getQuery();
        InboxPresenter presenter = getComponent().getPresenter();
        if (!TextUtils.isEmpty(query)) {
            presenter.onQueryChanged(query);
        }
    }

    /**
     * Replaces the rows and re-adds progressItem, then syncs the disconnect strip, filters and the
     * first-launch flag. The value listener is reinstalled on every bind, and an empty list
     * switches to the no-data view.
     */
    public final void bindItems(List<AbstractFlexibleItemViewModel> viewModels) {
        itemAdapter.O(viewModels);
        itemAdapter.M(progressItem);
        itemAdapter.K(new ArrayList<>());
        showDisconnected(viewModel.isDisconnected());
        refreshFilters();
        clearShowFilterOnFirstLaunch();
        filterAdapter.setOnValueSelectedListener(value -> {
            // A selected value replaces the container's values with a two-element list: first
            // value, then second value.
            FiltersContainer2 container = viewModel.getInboxFiltersContainer();
            ArrayList<String> newValues = new ArrayList<>();
            newValues.add(value.getValue().getFirstValue());
            newValues.add(value.getValue().getSecondValue());
            container.setValues(newValues);
        });
        if (viewModels.size() == 0) {
            showNoData();
        }
    }

    private void clearShowFilterOnFirstLaunch() {
        // On the first bind, a pending show-filter flag is cleared and the presenter is asked to
        // show the filter instead. isFirstLaunch is cleared either way.
        if (isFirstLaunch && viewModel.isShowFilter()) {
            viewModel.setShowFilter(false);
            getComponent().getPresenter().showFilter();
        }
        isFirstLaunch = false;
    }

    /**
     * Slides the bottom toolbar down by its own height over 100 ms and hides it. The panel
     * animation starts 150 ms later, after that slide, and search input is enabled.
     */
    public void showFilterDialog() {
        searchView.requestFocus();
        searchView.onActionViewExpanded();
        View bottomTags = getActivity().findViewById(R.id.bottom_toolbar);
        if (bottomTags != null) {
            TranslateAnimation translate = new TranslateAnimation(0, 0, 0, bottomTags.getHeight());
            translate.setDuration(100);
            bottomTags.startAnimation(translate);
            bottomTags.setVisibility(View.GONE);
        }
        filterContainer.postDelayed(() -> filterContainer.startShowAnimation(500), 150);
        searchView.setEnabledInputWithoutStyleChange(true);
    }

    /**
     * Slides the toolbar back up and shows it once the 100 ms slide is over. It then hides the
     * panel, resets an empty search and disables text input.
     */
    public void hideFilterDialog() {
        View bottomTags = getActivity().findViewById(R.id.bottom_toolbar);
        if (bottomTags != null) {
            TranslateAnimation translate = new TranslateAnimation(0, 0, bottomTags.getHeight(), 0);
            translate.setDuration(100);
            bottomTags.startAnimation(translate);
            bottomTags.postDelayed(() -> bottomTags.setVisibility(View.VISIBLE), 100);
        }
        filterContainer.startHideAnimation(500);
        resetSearchIfEmpty();
        searchView.setEnabledInputWithoutStyleChange(false);
    }

    public void resetSearchIfEmpty() {
        // With no query, focus is dropped, the cancel button returns to type 0 with the "more"
        // icon, and the show-filter flag is cleared.
        if (viewModel == null) return;
        if (((InboxViewModel) viewModel).getQuery().isEmpty()) {
            searchView.clearFocus();
            searchView.getStyle()
                    .setCancelIcon(R.drawable.ic_more_horiz)
                    .setCancelType(0)
                    .setTagIcon(0);
            if (viewModel != null) ((InboxViewModel) viewModel).setShowFilter(false);
        }
    }

    public final void moveItem(int from, int to) {
        itemAdapter.L(from, to);
    }

    /**
     * A missing view model counts as a non-empty selection, so the bottom-sheet guards do not show
     * the toast.
     */
    public Boolean isSelectionEmpty() {
        return viewModel != null && ((InboxViewModel) viewModel).getSelectionMap().isEmpty();
    }

    public void onSelectionReset() {
        //no-op
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtils.showToast(errorMessage, getContext());
    }

    /**
     * Only notification items are forwarded, together with their adapter position.
     */
    public final void handleNotificationClick(AbstractFlexibleItemViewModel item, int position) {
        if (item instanceof InboxNotificationItemViewModel) {
            InboxNotificationItemViewModel viewModel = (InboxNotificationItemViewModel) item;
            getComponent().getPresenter().onItemClick(viewModel, position);
        }
    }

    /**
     * A non-empty query takes priority: the chosen filter is swapped for the container's no-filter
     * preset carrying that query, and the adapter's preset selection is reset.
     */
    public void applyPreset(Filter filter) {
        if (!searchView.getQuery().isEmpty()) {
            filter = viewModel.getInboxFiltersContainer().getPresetNoFilter();
            filterAdapter.resetSelection();
            filter.setQuery(searchView.getQuery());
        }
        getComponent().getPresenter().onFilterSelected(filter);
        if (viewModel != null) {
            applyFilterTag(((InboxViewModel) viewModel).getInboxFiltersContainer());
        }
        searchView.clearFocus();
    }

    /**
     * The tag name is drawn through isFiltered, which treats any non-empty string as an active
     * filter.
     */
    public final void applyFilterTag(FiltersContainer filterContainer) {
        searchView.changeTagName(filterContainer, this::isFiltered);
        updateSearchStyle(filterContainer);
    }

    private boolean isFiltered(String searchFilter) {
        return !TextUtils.isEmpty(searchFilter);
    }

    public final void updateSearchStyle(FiltersContainer filterContainer) {
        // A null container leaves the style unchanged.
        if (filterContainer != null) {
            SearchViewWithTag.SearchViewStyle searchStyle = searchView.getStyle();
            if (filterContainer.isFiltered()) {
                searchStyle.setTagIcon(0);
            } else {
                searchStyle.setTagIcon(0);
            }
        }
    }

    @Override
    public void openInbox() {
        showContent();
    }

    @Override
    public void openFilters() {
        showFilters();
    }

    @Override
    public void openNotifications() {
        refreshSearch();
    }

    @Override
    public void onActionHandled() {
        hideLoading();
    }

    @Override
    public void onItemsLoaded(String type) {
        refreshSearch();
    }

    @Override
    public void showEmptyInbox(String type) {
        showNoData();
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refresh);
        }
    }

    @Override
    public void hideSearch() {
        searchView.clearFocus();
    }

    @Override
    public void setSearchQuery(String query) {
        searchView.searchText.setText(query);
    }

    @Override
    public void showFilters() {
        if (viewModel != null) {
            viewModel.setShowFilter(true);
        }
        updateFilterVisibility();
    }

    @Override
    public void showMessage(String message) {
        showError(message);
    }

    @Override
    public void refreshFilters(boolean isFiltered) {
        updateFilters(isFiltered);
    }
}
