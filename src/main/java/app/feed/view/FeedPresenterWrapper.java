/*
 * Adapts the feed screen's view and presenter to the FeedView and FeedViewContract interfaces by
 * forwarding each call to one of three targets. Presenter-side calls go straight to the presenter
 * without a null check. View-side calls first check that a view is present and are dropped
 * otherwise. A few calls go through the navigation resolver instead. Between onCreate and
 * onDestroy the wrapper also listens on the event bus for lead updates: an update for the lead
 * held by the state controller sets leadUpdatePending, and resetLeadUpdate clears that flag and
 * turns presenter loading off.
 */
package app.feed.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.api.ApiResult;
import app.attachments.AttachmentRequest;
import app.presentation.base.NavigableView;
import app.callback.BooleanCallback;
import caltarex.x6.ChatMessage;
import app.chatdata.ChatEntry;
import app.chatdata.ChatRequest;
import app.chatflow.ChatFlowListener;
import app.dialogs.DialogInterface2;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.feed.FeedState;
import app.feed.FeedView;
import app.feedcore.FeedEvent;
import app.feedcore.FeedPresenter;
import app.feedfilter.CloseReason;
import app.feedfilter.FeedHeaderEntry;
import app.feeditems.FeedItemFilter;
import app.feeditems.ProcessingEntity;
import app.chat.popup.FeedViewContract;
import app.leadevents.FullLeadModelEvent;
import app.leads.LeadEntity;
import app.messages.MessageRef;
import app.mvp.LeadActivityPresenter;
import app.navigation.NavigationTarget;
import chat.reply.NoteRequest;
import app.params.FeedPagingParams;
import app.reply.ReplyRequest;
import app.reports.ReportEntry;
import note.actions.BaseNoteActivity;
import app.share.ChatEvent;
import app.share.ShareInfo;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.geo.model.data.GeoLocationResponse;
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.FeedFragment;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedViewModel;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Because it is both a FeedView and a FeedViewContract, one instance can be handed to code that
 * expects either side.
 */
public class FeedPresenterWrapper extends NavigableView<FeedViewModel, FeedViewContract, FeedView, FeedPresenter>
        implements FeedView, FeedViewContract {
    // Set when an update for the shown lead arrives; cleared once the loading state is reset.
    public boolean leadUpdatePending;

    @Inject
    public FeedPresenterWrapper(FeedView view, FeedPresenter presenter) {
        super(view, presenter);
    }

    @Override
    public void attachView(FeedViewContract feedView) {
        super.attachView(feedView);
    }

    @Override
    public void hideSuggestion() {
        // The view can be null. In that case the call is dropped, not queued, and the same guard
        // protects every view-side method below.
        if (view != null) {
            view.hideSuggestion();
        }
    }

    @Override
    public void handleAttachment(AttachmentRequest request) {
        presenter.handleAttachment(request);
    }

    @Override
    public void clearItems() {
        // Uses getView() rather than the view field; both forms drop the call when the result is
        // null.
        if (getView() != null) {
            getView().clearItems();
        }
    }

    @Override
    public void invalidateFeed() {
        if (getView() != null) {
            getView().invalidateFeed();
        }
    }

    @Override
    public void setDataSource(MessageRef cardData) {
        // Presenter calls like this one are not null-checked, so a presenter must be present
        // whenever the wrapper is used.
        presenter.setDataSource(cardData);
    }

    @Override
    public void setSwipeEnabled(BooleanCallback<Boolean> booleanCallback) {
        getPresenter().setSwipeEnabled(booleanCallback);
    }

    @Override
    public void highlightItem(String bubbleId, int storyId) {
        getPresenter().highlightItem(bubbleId, storyId);
    }

    @Override
    public void resetFeed() {
        presenter.resetFeed();
    }

    @Override
    public void scrollToBottom() {
        presenter.scrollToBottom();
    }

    @Override
    public void setSocketStatus(boolean active) {
        // Sent through the navigation resolver instead of the view, with the flag passed as the
        // argument to NavigationTarget::setSocketStatus.
        getNavigationResolver().navigateWith(NavigationTarget::setSocketStatus, active);
    }

    @Override
    public void addFeedItem(NoteRequest note) {
        getPresenter().addFeedItem(note);
    }

    @Override
    public void onEmptyFeed() {
        // Dispatched through the navigation resolver as a method reference on FeedViewContract
        // rather than called on the view directly.
        getNavigationResolver().navigate(FeedViewContract::onEmptyFeed);
    }

    @Override
    public void setActivityPresenter(LeadActivityPresenter presenter) {
        // The parameter shadows the presenter field, so this.presenter is needed to reach the
        // wrapped presenter; without it the call would go to the parameter instead.
        this.presenter.setActivityPresenter(presenter);
    }

    @Override
    public void typing() {
        getPresenter().typing();
    }

    @Override
    public void showRefresh() {
        presenter.showRefresh();
    }

    @Override
    public void stopRefreshing() {
        getPresenter().stopRefreshing();
    }

    @Override
    public void sendAttachment(ChatMessage chatMessage, String url, String previewUrl, caltarex.zi0.e<ApiResult> observable, ChosenFile file, String path) {
        // Forwards all six arguments unchanged; the observable is passed along, not subscribed
        // here.
        presenter.sendAttachment(chatMessage, url, previewUrl, observable, file, path);
    }

    @Override
    public void attachFile(String url, ChosenFile file, caltarex.zi0.e<ApiResult> observable) {
        presenter.attachFile(url, file, observable);
    }

    @Override
    public void showErrorMessage(Throwable e) {
        presenter.showErrorMessage(e);
    }

    @Override
    public void addItem(ChatEvent menuItem) {
        getPresenter().addItem(menuItem);
    }

    @Override
    public void updateItem(ProcessingEntity item) {
        getPresenter().updateItem(item);
    }

    /**
     * Binding a FlexibleAdapter item to its row view is left entirely to the presenter.
     */
    @Override
    public void bindView(eu.davidea.flexibleadapter.items.IFlexible item, View view) {
        presenter.bindView(item, view);
    }

    @Override
    public void showSalesBotLearnDialog(String missingId) {
        if (view != null) {
            view.showSalesBotLearnDialog(missingId);
        }
    }

    @Override
    public void refreshFeed() {
        getPresenter().refreshFeed();
    }

    @Override
    public void showDialog(String title, String text, DialogInterface2.ViewState viewState) {
        if (view != null) {
            view.showDialog(title, text, viewState);
        }
    }

    @Override
    public void showDialogFragment(FragmentManager fm) {
        getPresenter().showDialogFragment(fm);
    }

    @Override
    public void bindMessage(ChatEntry chatMessage, ChatMessage contactProfile) {
        presenter.bindMessage(chatMessage, contactProfile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Registration follows super.onCreate and is paired with the unregister in onDestroy.
        // Without that pair, lead updates would keep reaching this wrapper after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown, so no lead update is handled while or after the
        // base class shuts down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN has the bus deliver this event on the main thread, so the view and presenter
     * are touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLead(FullLeadModelEvent leadModelEvent) {
        // Only LeadEntity payloads count. Their id is compared with the entity id in the state
        // controller's data, and updates for any other lead are ignored.
        if (leadModelEvent.getEntity() instanceof LeadEntity) {
            if (stateController.getData().getEntityId().equals(((LeadEntity) leadModelEvent.getEntity()).getId())) {
                // The flag is set even when no view is present, so the pending update survives
                // until resetLeadUpdate runs later. With a view present it is cleared at once.
                // Example: an update for the shown lead while the view is null leaves
                // leadUpdatePending true and loading unchanged.
                leadUpdatePending = true;
                if (view != null) {
                    resetLeadUpdate();
                }
            }
        }
    }

    /**
     * Runs its work at most once per pending update: the first call turns presenter loading off,
     * and later calls find the flag false and do nothing. It is final, so subclasses cannot alter
     * this handshake with onUpdateLead.
     */
    public final void resetLeadUpdate() {
        if (leadUpdatePending) {
            leadUpdatePending = false;
            presenter.setLoading(false);
        }
    }

    @Override
    public void removeFeedItem(NoteRequest item) {
        getPresenter().removeFeedItem(item);
    }

    @Override
    public void updateNote(FeedFlexibleItemTimelineViewModel item) {
        getPresenter().updateNote(item);
    }

    @Override
    public void showNote(NoteModel note) {
        getPresenter().showNote(note);
    }

    @Override
    public void showContactInfo(String el, ReportEntry contactProfile) {
        getPresenter().showContactInfo(el, contactProfile);
    }

    @Override
    public caltarex.zi0.e<ApiResult> createTask(String message, String date, String dateId, long target, boolean withAdd, boolean isIncoming, boolean isSync, FeedPagingParams params) {
        // Returns the presenter's observable as is, with all eight arguments forwarded in order.
        return presenter.createTask(message, date, dateId, target, withAdd, isIncoming, isSync, params);
    }

    /**
     * The router is whatever the presenter returns, typed here as a BaseNoteActivity.
     */
    @Override
    public BaseNoteActivity getRouter() {
        return getPresenter().getRouter();
    }

    @Override
    public void showFilter(CloseReason reason) {
        getPresenter().showFilter(reason);
    }

    @Override
    public void showTitle(String title) {
        presenter.showTitle(title);
    }

    @Override
    public void setTitle(String title) {
        presenter.setTitle(title);
    }

    @Override
    public CardModel getCardModel() {
        return getPresenter().getCardModel();
    }

    /**
     * The list and scroll position are passed to the view untouched.
     */
    @Override
    public void updateItems(List<FeedFlexibleItemViewModel> updated, int scrollToPosition) {
        if (view != null) {
            view.updateItems(updated, scrollToPosition);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Sets presenter loading directly without touching leadUpdatePending; resetLeadUpdate is
        // the path that also clears the flag.
        getPresenter().setLoading(isLoading);
    }

    @Override
    public void showEmptyState() {
        getPresenter().showEmptyState();
    }

    @Override
    public void showSuggestion(ReplyRequest replyModelRequest) {
        if (view != null) {
            view.showSuggestion(replyModelRequest);
        }
    }

    @Override
    public void showToast(String msg) {
        getPresenter().showToast(msg);
    }

    @Override
    public void showLoading2() {
        getPresenter().showLoading2();
    }

    @Override
    public void cancelMerge(String contactProfileId) {
        getPresenter().cancelMerge(contactProfileId);
    }

    @Override
    public void showFacebookTagsDialog(ChatRequest chatRequest) {
        if (view != null) {
            view.showFacebookTagsDialog(chatRequest);
        }
    }

    @Override
    public void hideLoading2() {
        getPresenter().hideLoading2();
    }

    @Override
    public void showFragment(FragmentManager fm) {
        getPresenter().showFragment(fm);
    }

    @Override
    public MessageRef getPresenter2() {
        return presenter.getPresenter2();
    }

    @Override
    public caltarex.zi0.e<List<FeedItemFilter>> getSuggestions() {
        return presenter.getSuggestions();
    }

    @Override
    public caltarex.zi0.e<FeedState> observeFeedState() {
        return getPresenter().observeFeedState();
    }

    @Override
    public Activity getHostActivity() {
        // Returns null instead of failing when no view is present, so callers must handle a null
        // activity.
        return view != null ? view.getHostActivity() : null;
    }

    @Override
    public void showFeedItems(FeedViewModel feedViewModel) {
        if (view != null) {
            view.showFeedItems(feedViewModel);
        }
    }

    @Override
    public void focusItem(FeedFlexibleItemViewModel item) {
        if (view != null) {
            view.focusItem(item);
        }
    }

    @Override
    public void showMessageErrorDialog(String title, String text) {
        if (view != null) {
            view.showMessageErrorDialog(title, text);
        }
    }

    @Override
    public void showNavigateErrorDialog(String title, String text) {
        if (view != null) {
            view.showNavigateErrorDialog(title, text);
        }
    }

    @Override
    public void showChildRouter() {
        // Like onEmptyFeed, this is dispatched through the navigation resolver.
        getNavigationResolver().navigate(FeedViewContract::showChildRouter);
    }

    @Override
    public void openStory(FeedEvent feedEvent) {
        if (view != null) {
            view.openStory(feedEvent);
        }
    }

    @Override
    public void showReplyTo(ReplyToContactViewModel.ReplyState replyState) {
        presenter.showReplyTo(replyState);
    }

    @Override
    public void showUnmergeDialog(FeedFlexibleItemTimelineViewModel item) {
        if (getView() != null) {
            getView().showUnmergeDialog(item);
        }
    }

    @Override
    public void onGeoLocation(ChatFlowListener listener) {
        presenter.onGeoLocation(listener);
    }

    @Override
    public void replyWithLocation(String contactId, ReplyToContactViewModel.ReplyState position, GeoLocationResponse geo, boolean isLocation) {
        presenter.replyWithLocation(contactId, position, geo, isLocation);
    }

    @Override
    public FeedFlexibleItemChatViewModel createChatViewModel(ChatEntry chatMessage, ChatMessage contactProfile) {
        // Returns the model built by the presenter; the wrapper adds nothing.
        return getPresenter().createChatViewModel(chatMessage, contactProfile);
    }

    @Override
    public void onAttachmentsChanged(List<CloseReason> list) {
        if (getView() != null) {
            getView().onAttachmentsChanged(list);
        }
    }

    @Override
    public void showCloseDialog(ShareInfo shareInfo) {
        if (getView() != null) {
            getView().showCloseDialog(shareInfo);
        }
    }

    @Override
    public void onItemUpdated(FeedHeaderEntry lead) {
        if (getView() != null) {
            getView().onItemUpdated(lead);
        }
    }

    @Override
    public void removeItem(eu.davidea.flexibleadapter.items.IFlexible flexibleItem) {
        presenter.removeItem(flexibleItem);
    }

    @Override
    public void setFragment(FeedFragment fragment) {
        presenter.setFragment(fragment);
    }

    @Override
    public void openNoteEditor(NoteModel item, FeedFlexibleItemTimelineViewModel viewModel) {
        if (view != null) {
            view.openNoteEditor(item, viewModel);
        }
    }

    @Override
    public void clearInput() {
        presenter.clearInput();
    }
}
