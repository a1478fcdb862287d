/*
 * Shows a feed of items in a reverse-laid-out RecyclerView backed by a FeedAdapter, and forwards
 * user actions to the presenter obtained from getComponent(). onCreate injects the fragment and
 * attaches it to the presenter. setupViews builds the adapter, listeners and layout, and keeps the
 * list transparent until showContent sets its alpha to 1. From onResume, updates from the
 * presenter's observeStatus stream reach applyPatch, which turns each kind of update into adapter
 * calls, including diff patches applied delta by delta. The scroll position lives in scrollOffset,
 * mirrored into viewModel, and decides the scroll button's visibility; activeDialog is shared by
 * every dialog this fragment builds.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.analytics.Analytics;
import app.chat.icons.DimensionUtils2;
import app.chat.icons.LeadViewConfig;
import app.chat.icons.ResourceUtils;
import app.picker.ChatContactItem;
import app.chat.popup.ActionPopupHelper;
import app.chat.popup.FeedViewContract;
import app.picker.ChatPickerDialog;
import app.picker.ChatPickerParams;
import app.feed.MessagesUpdate;
import com.github.difflib.patch.AbstractDelta;
import com.github.difflib.patch.Patch;
import caltarex.alerts.AlertDialogs;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import kotlin.Unit;
import eu.davidea.viewholders.FlexibleViewHolder;
import app.fragment.BaseReplyFragment;
import caltarex.di.ParentComponent;
import app.presenter.BasePresenter2;
import caltarex.connection.NavigationTarget;
import caltarex.connection.ProgressNavigationTarget;
import app.events.ChatEvent;
import caltarex.talks.ShareInfo;
import caltarex.entries.FeedAttachment;
import caltarex.entries.FeedHeaderEntry;
import caltarex.facebook.ChatRequest;
import caltarex.facebook.FacebookTag;
import app.callback.BooleanCallback;
import caltarex.stories.FeedEvent;
import caltarex.suggestion.ReplyRequest;
import caltarex.facebook.ChatMessage;
import caltarex.chat.MessageEntity;
import caltarex.merge.MergeNoteData;
import caltarex.adapter.FeedAdapter;
import app.feed.FeedView;

import butterknife.BindInt;
import butterknife.BindView;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedViewModel;
import com.zalravo.prototype.presentation.modules.media.StoriesActivity;
import com.zalravo.prototype.presentation.modules.salesbot.fragment.SalesBotLearnDialogFragment;
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.scroll.FabScrollButton;
import com.zalravo.prototype.presentation.view.fragment.GeoNoteFragment;
import com.zalravo.prototype.presentation.view.fragment.NoteFragment;
import com.obviren.mobile.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements FeedViewContract itself, so onCreate can pass this fragment to the presenter's
 * attachView and the presenter can call back into the view methods below.
 */
public abstract class FeedFragment extends BaseReplyFragment<ParentComponent, FeedViewModel, FeedViewContract> implements FeedViewContract {
    @BindView(R.id.feed_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    public SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.scroll_btn)
    public FabScrollButton scrollBtn;
    @BindView(R.id.content_progress_bar_container)
    public View progressBarContainer;
    @BindView(R.id.ll_suggestion_bubble)
    public LinearLayout suggestionBubble;
    @BindView(R.id.iv_suggestion_bubble)
    public ImageView suggestionIcon;
    @BindView(R.id.tv_suggestion_bubble)
    public TextView suggestionText;
    /**
     * Passed to ProgressNavigationTarget in setupViews as its animation time.
     */
    @BindInt(R.integer.anim_time_short)
    public int animTime;

    public static final String TAG = FeedFragment.class.getSimpleName();
    /**
     * Stays null until setupViews calls configureAdapter, which calls initAdapter, so every method
     * that touches it assumes the views are already set up.
     */
    public FeedAdapter<FeedFlexibleItemViewModel<? extends FlexibleViewHolder>> feedAdapter;
    public NavigationTarget progressHelper;
    /**
     * Holds the last dialog opened by showCloseDialog, showUnmergeDialog or showDialog; both list
     * dialogs open only when it is null or cancelled, so a confirmation dialog opened by
     * showDialog also blocks them.
     */
    public MaterialDialog activeDialog;
    /**
     * Starts true, but setupViews sets it to false and showContent sets it back to true, so
     * onResume reloads the feed only after content has been shown once.
     */
    public boolean contentShown = true;
    public View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Sum of every dy reported to onScrolled since the last reset; zero means the list is at its
     * start position. The button click uses its absolute value, so for scroll events of -40, -60
     * and +30 the offset is -70 and the click scrolls by 70.
     */
    public int scrollOffset;
    /**
     * Derived from the fragment's identity hash; onResume registers this key with
     * ActionPopupHelper and onDestroy unregisters it.
     */
    public String feedId = String.valueOf(hashCode());

    @Override
    public void updateItems(List<FeedFlexibleItemViewModel> items, int position) {
        // A negative position means the items go to onLoadMoreComplete as a whole rather than being inserted at an
        // index.
        if (position < 0) {
            feedAdapter.onLoadMoreComplete((List) items);
        } else {
            // Position 0 sits at the bottom edge because the layout is reversed, so an insertion
            // can push the user away from it; the scroll button check below runs only for indexed
            // insertions.
            insertItems(position, (List) items);
            updateScrollButtonVisibility();
        }
    }

    @Override
    public void showSuggestion(ReplyRequest suggestionRequest) {
        suggestionIcon.setImageResource(suggestionRequest.getIconRes());
        suggestionText.setText(suggestionRequest.getText());

        suggestionBubble.setVisibility(View.VISIBLE);
    }

    public void insertItems(int position, List<IFlexible> items) {
        feedAdapter.addItems(position, (List) items);
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        // The presenter is asked for its empty state before the list and adapter exist.
        getComponent().getPresenter().showEmptyState();

        progressHelper = new ProgressNavigationTarget(progressBarContainer, animTime);
        LinearLayoutManager layoutManager = new FeedLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout, adapter position 0 is drawn at the bottom, which is where
        // scrollToTop and getScrollTargetPosition send the list.
        layoutManager.setReverseLayout(true);

        // Must run before setAdapter because it is the call that creates feedAdapter.
        configureAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(feedAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag hides the button and sets the keyed tag to false.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    getComponent().getPresenter().onFeedDragged();
                    scrollBtn.setVisibility(View.GONE);
                    scrollBtn.setTag(R.integer.tag, false);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The unkeyed tag is set to true by updateScrollButtonVisibility and to false
                    // when position 0 is fully visible, so once the list is idle the button
                    // reappears only if the offset is nonzero and that check last passed.
                    if (scrollOffset != 0 && scrollBtn.getTag() instanceof Boolean && (boolean) scrollBtn.getTag()) {
                        scrollBtn.setVisibility(View.VISIBLE);
                    }
                    // When the keyed tag holds true, reaching idle clears the offset in the
                    // fragment and in viewModel and hides the button.
                    if (scrollBtn.getTag(R.integer.tag) != null && (boolean) scrollBtn.getTag(R.integer.tag)) {
                        scrollBtn.setTag(R.integer.tag, false);
                        scrollOffset = 0;
                        if (viewModel != null) {
                            viewModel.setScrollOffset(0);
                        }
                        scrollBtn.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The running total is copied into viewModel on every event, so
                // onSaveInstanceState and showContent read the same value.
                scrollOffset += dy;
                if (viewModel != null) {
                    viewModel.setScrollOffset(scrollOffset);
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Once position 0 is fully visible, the button is hidden and its unkeyed tag is
                // cleared, so the idle branch will not show it again.
                if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    scrollBtn.setVisibility(View.GONE);
                    scrollBtn.setTag(false);
                }

                // Pull-to-refresh is allowed only once the list can no longer scroll down
                final boolean enable = !recyclerView.canScrollVertically(130);
                swipyRefreshLayout.setEnabled(enable);
            }
        });
        // A pull first stops the refresh spinner, then puts the presenter into the loading state.
        swipyRefreshLayout.setOnRefreshListener(direction -> {
            getComponent().getPresenter().stopRefreshing();
            getComponent().getPresenter().setLoading(true);
        });

        // Scrolls back by the absolute accumulated offset, then zeroes the offset in both places
        // so the button logic starts over.
        scrollBtn.setOnClickListener(v -> {
            recyclerView.smoothScrollBy(0, Math.abs(scrollOffset));
            scrollBtn.setVisibility(View.GONE);
            scrollBtn.reset();
            viewModel.setScrollOffset(0);
            scrollOffset = 0;
        });
        setupAISuggestion();
        // Both views start transparent; showContent() reveals the list.
        noData.setAlpha(0f);
        recyclerView.setAlpha(0f);
        // With no item animator, adapter changes from patches appear at once, without animation.
        recyclerView.setItemAnimator(null);
        getComponent().getPresenter().setLoading(false);
        // Cleared here so the onResume that follows setup does not call reloadFeed before
        // showContent has run.
        contentShown = false;
    }

    /**
     * Matches the update against each subtype in turn, and an update of an unmatched type is
     * ignored. A MessageSent goes in at 0 and the list jumps there; an UpdateMessageItem with a
     * negative position is skipped; an AddMessageItem at -1 is clamped to 0; a ForceUpdate
     * replaces all data and scrolls only when getScroll() is true; an UpdateItem goes to addItem.
     */
    public final void applyPatch(MessagesUpdate update) {
        if (update instanceof MessagesUpdate.Patch) {
            applyDiffPatch(((MessagesUpdate.Patch) update).getPatch());
        } else if (update instanceof MessagesUpdate.MessageSent) {
            MessagesUpdate.MessageSent temp = (MessagesUpdate.MessageSent) update;
            feedAdapter.addItem(0, temp.getMessage());
            scrollToTop();
        } else if (update instanceof MessagesUpdate.RemoveItem) {
            MessagesUpdate.RemoveItem temp = (MessagesUpdate.RemoveItem) update;
            feedAdapter.removeItem(temp.getPosition());
        } else if (update instanceof MessagesUpdate.UpdateMessageItem) {
            MessagesUpdate.UpdateMessageItem temp = (MessagesUpdate.UpdateMessageItem) update;
            FeedFlexibleItemViewModel item = temp.getMessage();
            int position = temp.getPosition();
            Log.d("MyLog", "FeedFragment.java:applyPatch:position: " + position + "\nITEM: " + item);
            if (position >= 0) {
                feedAdapter.updateItem(position, item, null);
            }
        } else if (update instanceof MessagesUpdate.AddMessageItem) {
            MessagesUpdate.AddMessageItem temp = (MessagesUpdate.AddMessageItem) update;
            FeedFlexibleItemViewModel item = temp.getMessage();
            int position = temp.getPosition();
            // Clamped with Math.max, so any negative position inserts at index 0.
            feedAdapter.addItem(Math.max(position, 0), item);
            scrollToTop();
        } else if (update instanceof MessagesUpdate.ForceUpdate) {
            MessagesUpdate.ForceUpdate temp = (MessagesUpdate.ForceUpdate) update;
            reloadItems(temp.getMessages());
            if (temp.getScroll()) {
                scrollBtn.reset();
                recyclerView.scrollToPosition(getScrollTargetPosition());
            }
        } else if (update instanceof MessagesUpdate.UpdateItem) {
            MessagesUpdate.UpdateItem temp = (MessagesUpdate.UpdateItem) update;
            // Routed through addItem, so it is dropped when the fragment has no context.
            addItem(temp.getMessage());
        }
    }

    /**
     * Positions read from the patch are taken from getPosition() as a start, size() as a count and getLines() as the
     * item list.
     */
    public void applyDiffPatch(Patch<FeedFlexibleItemViewModel> patch) {

        // Applying the deltas in reverse keeps the indexes valid: with deltas at 2 and 8, changing
        // 8 first leaves index 2 where it was.
        List<AbstractDelta<FeedFlexibleItemViewModel>> patchItems = patch.getDeltas();
        // Deltas are applied from last to first so that earlier positions stay valid
        for (int i = patchItems.size() - 1; i >= 0; --i) {
            AbstractDelta<FeedFlexibleItemViewModel> patchItem = patchItems.get(i);
            // The target chunk holds the new items, and the source chunk gives the position and
            // size of the old items they replace.
            com.github.difflib.patch.Chunk<FeedFlexibleItemViewModel> insertedRange = patchItem.getTarget();
            com.github.difflib.patch.Chunk<FeedFlexibleItemViewModel> replacedRange = patchItem.getSource();
            switch (patchItem.getType()) {
                case CHANGE:
                    // A start of -1 gives no index to write at, so each new item goes to updateItem alone.
                    if (insertedRange.getPosition() == -1) {
                        for (FeedFlexibleItemViewModel item : insertedRange.getLines()) {
                            feedAdapter.updateItem(item);
                        }
                    } else if (insertedRange.getPosition() == replacedRange.getPosition() && insertedRange.size() == replacedRange.size()) {
                        List<FeedFlexibleItemViewModel> items = insertedRange.getLines();
                        for (int j = 0; j < items.size(); j++) {
                            FeedFlexibleItemViewModel newItem = items.get(j);
                            int pos = insertedRange.getPosition() + j;
                            feedAdapter.updateItem(pos, newItem, null);
                        }
                    } else {
                        int oldRangeCount = replacedRange.size();
                        int oldRangePosStart = replacedRange.getPosition();
                        List items = insertedRange.getLines();
                        feedAdapter.removeRange(oldRangePosStart, oldRangeCount);
                        feedAdapter.addItems(oldRangePosStart, items);
                    }
                    DimensionUtils2.log(this, "PATCH CHANGE");
                    break;

                case INSERT:
                    List itemsToInsert = insertedRange.getLines();
                    // The insertion index comes from the source chunk's position, not the
                    // target's.
                    int startIndex = replacedRange.getPosition();
                    feedAdapter.addItems(startIndex, itemsToInsert);
                    DimensionUtils2.log(this, "PATCH INSERT");
                    break;

                case DELETE:
                    int oldRangePosStart = replacedRange.getPosition();
                    int oldRangeCount = replacedRange.size();
                    feedAdapter.removeRange(oldRangePosStart, oldRangeCount);
                    DimensionUtils2.log(this, "PATCH DELETE");
                    break;
                // Any other delta type leaves the adapter unchanged.
                default:
                    DimensionUtils2.log(this, "PATCH ELSE");
                    break;
            }
        }
    }

    @Override
    public void showSalesBotLearnDialog(String messageId) {
        Bundle bundle = new Bundle();
        bundle.putString("COMPONENT_BOUNDED_KEY", currentUuid);
        bundle.putString("message_id", messageId);
        SalesBotLearnDialogFragment salesBotLearnDialogFragment = new SalesBotLearnDialogFragment();
        salesBotLearnDialogFragment.setArguments(bundle);
        salesBotLearnDialogFragment.show(getFragmentManager(), SalesBotLearnDialogFragment.Companion.getTAG());
    }

    /**
     * Shows the button and sets its unkeyed tag only for a nonzero offset when the first fully
     * visible position is beyond 1 or is -1. With an offset of 200 it shows for position 5 or -1
     * and not for position 1. It never hides the button.
     */
    public void updateScrollButtonVisibility() {
        int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (scrollOffset != 0 && (firstCompletelyVisibleItemPosition > 1 || firstCompletelyVisibleItemPosition == -1)) {
            scrollBtn.setVisibility(View.VISIBLE);
            scrollBtn.setTag(true);
        }
    }

    /**
     * The item click hands the item to the presenter's removeItem, and the long click hands it to
     * bindView along with the row view, which is null when that position has no bound holder. Both
     * return early for positions with no item, and the click listener returns false.
     */
    public void configureAdapter() {
        initAdapter();
        // The endless-scroll listener fires when fewer than 10 items remain toward the end, and
        // FeedProgressFlexibleItem is shown while more items load.
        feedAdapter.setEndlessScrollThreshold(10);
        feedAdapter.setEndlessScrollListener(loadMoreListener, new FeedProgressFlexibleItem());
        feedAdapter.addListener((FlexibleAdapter.OnItemClickListener) (v, item) -> {
            IFlexible removedItem = feedAdapter.getItem(item);
            if (removedItem == null) {
                return false;
            }
            getComponent().getPresenter().removeItem(removedItem);
            return false;
        });
        feedAdapter.addListener((FlexibleAdapter.OnItemLongClickListener) pos -> {
            IFlexible clickedItem = feedAdapter.getItem(pos);
            if (clickedItem == null) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
            getComponent().getPresenter().bindView(clickedItem, holder != null ? holder.itemView : null);
        });
        feedAdapter.setAnimationOnForwardScrolling(true);
    }

    /**
     * The callback index depends on the entries added, so the same tap means different things.
     * With the sales bot on, a talk and auto close: [robot, title, disable], where 0 opens the
     * learn dialog, 1 asks for confirmation and 2 calls performAction. With the sales bot off:
     * [title, disable], where 0 confirms and 1 calls performAction. Without a talk, only index 0
     * with the sales bot on does anything.
     */
    @Override
    public void showCloseDialog(ShareInfo shareInfo) {
        // A new list opens only when there is no activeDialog or its isCancelled() is true.
        if (activeDialog == null || activeDialog.isCancelled()) {
            final List<String> actions = new ArrayList<>();
            MaterialDialog.ListCallback listener = null;
            if (shareInfo.isSalesBotEnabled()) {
                actions.add(ResourceUtils.getString(R.string.robot));
            }
            if (shareInfo.hasTalk()) {
                ChatEvent event = shareInfo.getTalk();
                // The talk's dialog id is both the number shown in the title and the count passed
                // to performAction.
                final int talksCount = event.getDialogId();
                final String talkName = event.getTalkName();
                final String title = ResourceUtils.getString(R.string.close_dialog_title) + " (" + ResourceUtils.getString(R.string.talk_number) + talksCount + ")";
                actions.add(title);
                if (event.isAutoCloseEnabled()) {
                    actions.add(ResourceUtils.getString(R.string.feed_auto_close_disable));
                }
                listener = (dialog, itemView, which, text) -> {
                    String confirmMessage = title + "?";
                    // Confirming the close dialog hands the talk from shareInfo to the presenter's
                    // addItem.
                    MaterialDialog.SingleButtonCallback viewListener = (dialog1, which1) -> getComponent().getPresenter().addItem(shareInfo.getTalk());
                    switch (which) {
                        case 0:
                            if (shareInfo.isSalesBotEnabled()) {
                                showSalesBotLearnDialog(shareInfo.getMessageId());
                            } else {
                                showDialog("", confirmMessage, viewListener);
                            }
                            break;
                        case 1:
                            if (shareInfo.isSalesBotEnabled()) {
                                showDialog("", confirmMessage, viewListener);
                            } else {
                                performAction(talkName, talksCount);
                            }
                            break;
                        case 2:
                            performAction(talkName, talksCount);
                            break;
                        default:
                            break;
                    }
                };
            } else {
                actions.add(ResourceUtils.getString(android.R.string.cancel));
                listener = (dialog, itemView, which, text) -> {
                    if (which == 0 && shareInfo.isSalesBotEnabled()) {
                        showSalesBotLearnDialog(shareInfo.getMessageId());
                    }
                };
            }

            // The dialog is stored as activeDialog, so a second call does nothing until this one
            // is cancelled.
            activeDialog = new MaterialDialog.Builder(getContext())
                    .items(actions)
                    .itemsColor(getResources().getColor(R.color.colorAccent))
                    .itemsCallback(listener)
                    .dismissListener(DialogInterface::dismiss)
                    .show();
        }
    }

    /**
     * Forwards the talk name and number to the presenter's highlightItem.
     */
    public final void performAction(String talkName, int talksCount) {
        getComponent().getPresenter().highlightItem(talkName, talksCount);
    }

    /**
     * Returns without a dialog when an uncancelled dialog is open, the note is null, its custom
     * object is not MergeNoteData, or the unmerge hash is empty. Element types 1, 2 and 3 each
     * pick their own confirmation title; any other type leaves the title empty, and showDialog
     * then sets none.
     */
    @Override
    public void showUnmergeDialog(FeedFlexibleItemTimelineViewModel feedItemViewModel) {
        final NoteModel note = feedItemViewModel.getNoteModel();
        if ((activeDialog != null && !activeDialog.isCancelled()) || note == null) {
            return;
        }

        final int elementType = note.getElementType();
        final Serializable customObject = note.getCustomObject();
        if (!(customObject instanceof MergeNoteData)) {
            return;
        }
        final String unMergeHash = ((MergeNoteData) customObject).getUnMergeHash();
        if (TextUtils.isEmpty(unMergeHash)) {
            return;
        }

        final String[] actions = new String[]{ResourceUtils.getString(R.string.feed_merge_cancel)};
        MaterialDialog.ListCallback listener = (dialog, itemView, which, text) -> {
            if (viewModel == null) {
                return;
            }
            switch (which) {
                case 0:
                    String title = "";
                    switch (elementType) {
                        case 1:
                            title = ResourceUtils.getString(R.string.feed_merge_cancel_dialog_title_contacts);
                            break;
                        case 2:
                            // The leads title is formatted with the entity name that
                            // LeadViewConfig returns for these arguments.
                            title = ResourceUtils.getString(R.string.feed_merge_cancel_dialog_title_leads, LeadViewConfig.INSTANCE.getEntityName("genitive", true, false));
                            break;
                        case 3:
                            title = ResourceUtils.getString(R.string.feed_merge_cancel_dialog_title_companies);
                            break;
                        default:
                            break;
                    }
                    // Confirming passes the unmerge hash through requestCancelMerge to the
                    // presenter's cancelMerge.
                    showDialog(title, ResourceUtils.getString(R.string.feed_merge_cancel_dialog_description), (dialog1, which1) -> this.requestCancelMerge(unMergeHash));
                    break;
                default:
                    break;
            }
        };
        activeDialog = new MaterialDialog.Builder(getContext())
                .items(actions)
                .itemsColor(getResources().getColor(R.color.colorAccent))
                .itemsCallback(listener)
                .dismissListener(DialogInterface::dismiss)
                .show();
    }

    @Override
    public void hideLoading() {
        // Also stops the pull-to-refresh spinner if it is still running.
        super.hideLoading();
        if (swipyRefreshLayout.isRefreshing()) {
            swipyRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttachmentsChanged(List<FeedAttachment> attachments) {

    }

    @Override
    public void showFeedItems(FeedViewModel model) {
        // The model's items are copied into a new list before being handed to updateDataSet.
        List items = new ArrayList<>(model.getItems());
        feedAdapter.updateDataSet(items, true);
    }

    @Override
    public void onItemUpdated(FeedHeaderEntry item) {

    }

    @Override
    public void showChildRouter() {
        // Gives the presenter's router this fragment's child fragment manager.
        getComponent().getPresenter().getRouter().attachFragmentManager(getChildFragmentManager());
    }

    @Override
    public Activity getHostActivity() {
        return requireActivity();
    }

    @Override
    public void finishLoadMore() {
        // An empty list tells the adapter the pending load-more has finished with nothing new.
        feedAdapter.onLoadMoreComplete(new ArrayList<>());
    }

    /**
     * One picker entry is built per tag in the same order, so the picked position indexes
     * facebookTags directly: picking 2 sets the third tag's id on messageEntity before the
     * presenter's setFacebookTag is called.
     */
    @Override
    public void showFacebookTagsDialog(ChatRequest request) {
        ChatMessage message = request.getChatMessage();
        MessageEntity messageEntity = request.getMessageEntity();
        List<FacebookTag> facebookTags = request.getTags();
        List<ChatContactItem> items = new ArrayList<>();
        for (int i = 0; i < facebookTags.size(); i++) {
            items.add(new ChatContactItem(facebookTags.get(i).getName(), null, null));
        }
        ChatPickerDialog.Companion companion = ChatPickerDialog.Companion;
        ChatPickerDialog pickerDialog = companion.newInstance();
        pickerDialog.setParams(new ChatPickerParams(ResourceUtils.getString(R.string.facebook_labels), items, position -> {
            messageEntity.setTag(facebookTags.get(position).getId());
            getComponent().getPresenter().setFacebookTag(message, messageEntity);
            return Unit.INSTANCE;
        }));
        pickerDialog.show(getActivity().getSupportFragmentManager(), companion.getTAG());
    }

    /**
     * An unchecked cast: the caller's chosen type must match the FeedAdapter actually stored.
     */
    public <T extends FlexibleAdapter> T getAdapter() {
        return (T) feedAdapter;
    }

    /**
     * Position 0 is the bottom edge of the reversed list.
     */
    public final int getScrollTargetPosition() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription container is created before injection so that onResume can add to it.
        subscriptions = new rx.subscriptions.CompositeSubscription();
        ParentComponent component = getComponent();
        component.inject(this);
        component.getPresenter().attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lead_feed;
    }

    @Override
    public void loadData() {

    }

    /**
     * The adapter is released first, then the router and the popup registration for feedId, and
     * the base class last.
     */
    @Override
    public void onDestroy() {
        feedAdapter.Y2();
        getComponent().getPresenter().getRouter().release();
        ActionPopupHelper.INSTANCE.unregisterUuid(feedId);
        super.onDestroy();
    }

    @Override
    public void onPresenterReady(BasePresenter2 presenter1) {
        super.onPresenterReady(presenter1);
        // Once the presenter is ready, the router gets the host activity.
        getComponent().getPresenter().getRouter().attachActivity(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume under the same feedId and released in onDestroy.
        ActionPopupHelper.INSTANCE.registerUuid(feedId, requireContext());
        // Each update from observeStatus is passed to applyPatch, with the main-thread scheduler
        // supplied; the throwable lambda does nothing, so errors are dropped without a message.
        subscriptions.a(((FeedView) getComponent().getPresenter())
                .observeStatus()
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(
                    update -> applyPatch(update),
                    throwable -> {}
                )
        );
        // Skipped on the first resume after setupViews, because contentShown stays false until
        // showContent.
        if (contentShown) {
            getComponent().getPresenter().reloadFeed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void requestCancelMerge(final String unMergeHash) {
        getComponent().getPresenter().cancelMerge(unMergeHash);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            // Stores the current offset in viewModel so that showContent can restore it.
            viewModel.setScrollOffset(scrollOffset);
        }
    }

    @Override
    public void setSocketStatus(boolean socketStatus) {
        progressHelper.showSocketStatus(socketStatus);
    }

    @Override
    public void openNoteEditor(NoteModel noteModel, FeedFlexibleItemTimelineViewModel feedItemViewModel) {
        // Note type 4 opens the plain text editor; any other type opens the geo editor and casts
        // the custom object to GeoNoteModel. Both editors are shown under NoteFragment.TAG.
        if (noteModel.getNoteType() == 4) {
            NoteFragment.newInstance(noteModel.getText(), createNoteConfirmListener(noteModel, feedItemViewModel))
                    .show(getActivity().getSupportFragmentManager(), NoteFragment.TAG);
        } else {
            GeoNoteFragment.newInstance(noteModel.getText(), (GeoNoteModel) noteModel.getCustomObject(), createNoteConfirmListener(noteModel, feedItemViewModel))
                    .show(getActivity().getSupportFragmentManager(), NoteFragment.TAG);
        }
    }

    public final BooleanCallback<String> createNoteConfirmListener(NoteModel noteModel, FeedFlexibleItemTimelineViewModel feedItemViewModel) {
        // On confirmation the edited text is written into noteModel, and the presenter is then
        // asked to update the timeline item that holds it.
        return description -> {
            noteModel.setText(description);
            getComponent().getPresenter().updateNote(feedItemViewModel);
        };
    }

    @Override
    public void showContent() {
        super.showContent();
        // Restores from viewModel: an offset of 0 jumps to position 0, while an offset of 300
        // keeps the current position, sets scrollOffset to 300 and lets
        // updateScrollButtonVisibility decide whether to show the button.
        int offset = viewModel.getScrollOffset();
        boolean isSocketDisconnected = viewModel.isSocketDisconnected();
        // Only a zero saved offset jumps to position 0; the list is revealed and the local offset
        // taken from the saved one either way.
        if (offset == 0) {
            scrollToTop();
        }
        if (recyclerView.getAlpha() == 0) {
            recyclerView.setAlpha(1);
        }
        scrollOffset = offset;
        updateScrollButtonVisibility();
        setSocketStatus(isSocketDisconnected);
        contentShown = true;
    }

    @Override
    public void showLoading() {
        // While the pull-to-refresh spinner runs, no second progress indicator is shown.
        if (!swipyRefreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    @Override
    public void openStory(FeedEvent talkEvent) {
        // The story screen gets the event's story type and video URL, with the type fixed to
        // video.
        Intent intent = new Intent(getContext(), StoriesActivity.class);
        intent.putExtra("story_type", talkEvent.getStoryType());
        intent.putExtra("type", "video");
        intent.putExtra("video_url", talkEvent.getVideoUrl());
        startActivity(intent);
    }

    public final void scrollToTop() {
        // Resets the button, then jumps to position 0 without an animated scroll.
        scrollBtn.reset();
        recyclerView.scrollToPosition(getScrollTargetPosition());
    }

    @Override
    public void showMessageErrorDialog(String serverError, String localError) {
        // The server error becomes the title and the local error the message; an empty one is left
        // out.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.IntegrationConnectionAlert);
        if (!TextUtils.isEmpty(serverError)) {
            builder.setTitle(serverError);
        }
        if (!TextUtils.isEmpty(localError)) {
            builder.setMessage(localError);
        }

        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    public void resetScrollOffset() {
        // With a null viewModel nothing is reset, including the local offset and the button.
        if (viewModel != null) {
            scrollBtn.reset();
            viewModel.setScrollOffset(0);
            scrollOffset = 0;
        }
    }

    /**
     * Replaces all items, ends any pending load-more, and re-adds the endless progress item only
     * when the last pack had at least 25 items: 25 shows it, 24 does not.
     */
    public void reloadItems(List<FeedFlexibleItemViewModel> messages) {
        List messageItems = new ArrayList<>(messages);
        feedAdapter.updateDataSet(messageItems, true);
        feedAdapter.onLoadMoreComplete(new ArrayList<>());
        if (viewModel.getLastPack() != null && viewModel.getLastPack().size() >= 25) {
            feedAdapter.setEndlessProgressItem(new FeedProgressFlexibleItem());
        }
    }

    @Override
    public void addItem(FeedFlexibleItemViewModel item) {
        // With no context the fragment is detached, and the update is dropped.
        if (getContext() == null) {
            return;
        }
        feedAdapter.updateItem(item);
    }

    @Override
    public void showDialog(String title, String message, MaterialDialog.SingleButtonCallback listener) {
        // The positive button runs the given callback and the negative one only dismisses; the
        // result becomes activeDialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText(R.string.yes)
                .onPositive(listener)
                .onNegative((dialog, which) -> dialog.dismiss());
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        activeDialog = builder.show();
    }

    @Override
    public void showNavigateErrorDialog(String title, String description) {
        // The dialog's button asks the presenter to show its refresh; the lambda returns null as
        // its result.
        AlertDialogs.createNavigateErrorDialog(requireContext(), title, description, button -> {
            getComponent().getPresenter().showRefresh();
            return null;
        }).show();
    }

    public void initAdapter() {
        // The adapter starts empty; its callback records two analytics events and tells the
        // presenter that feed data has loaded with the source CARD.
        feedAdapter = new FeedAdapter<>(new ArrayList<>(), () -> {
            Analytics.INSTANCE.track("OPEN_LEAD_FEED_AFTER_FEED_DATA");
            Analytics.INSTANCE.track("OPEN_LEAD_FEED");
            getComponent().getPresenter().onFeedDataLoaded("CARD");
            return null;
        });
    }

    @Override
    public void onEmptyFeed() {

    }

    @Override
    public void hideSuggestion() {
        suggestionBubble.setVisibility(View.GONE);
    }

    /**
     * Created with the fragment and passed to the adapter in configureAdapter; noMoreLoad does
     * nothing.
     */
    public FlexibleAdapter.EndlessScrollListener loadMoreListener = new FlexibleAdapter.EndlessScrollListener() {
        @Override
        public void noMoreLoad(int lastPosition) {
        }

        @Override
        public void onLoadMore(int currentPage, int totalItemsCount) {
            // More pages are fetched only while viewModel reports hasMore(); otherwise onLoadMoreComplete gets an
            // empty list.
            if (viewModel != null && viewModel.hasMore()) {
                getComponent().getPresenter().refreshFeed();
            } else if (feedAdapter != null) {
                feedAdapter.onLoadMoreComplete(new ArrayList<>());
            }
        }
    };

    public final void setupAISuggestion() {
        // A tap on the suggestion bubble asks the presenter to scroll to the bottom.
        suggestionBubble.setOnClickListener(view -> getComponent().getPresenter().scrollToBottom());
    }
}
