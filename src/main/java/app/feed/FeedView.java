/*
 * Declares the contract for the feed screen. It extends BaseContract and ViewModelHolder, both
 * typed on FeedViewContract, and adds ActionListener. On top of these it declares operations for
 * the item list (adding, updating, removing, highlighting), reply and input handling, loading and
 * refresh indicators, and message output. Several members return caltarex.zi0.e values: task
 * creation, filter suggestions and status updates. Both attachment members take such a value as an
 * argument.
 */
package app.feed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.actions.ActionListener;
import app.api.ApiResult;
import app.mvp.BaseContract;
import app.base.ViewModelHolder;
import app.callback.BooleanCallback;
import app.chat.ChatMessage;
import app.chat.events.ChatEvent;
import app.chat.flow.ChatFlowListener;
import app.chat.popup.FeedViewContract;
import chat.reply.NoteRequest;
import app.close.CloseReason;
import app.conversation.Conversation;
import app.feeddata.FeedItemFilter;
import app.feeddata.ProcessingEntity;
import app.adapter.FlexibleItem2;
import app.messages.MessageRef;
import note.actions.BaseNoteActivity;
import app.paging.FeedPagingParams;
import app.reports.ReportEntry;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.geo.model.data.GeoLocationResponse;
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.FeedFragment;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.List;

public interface FeedView extends BaseContract<BaseNoteActivity, FeedViewContract>, ViewModelHolder<FeedViewContract>, ActionListener {
    /**
     * Builds the chat item from both the message and its conversation, the same pair that
     * bindMessage takes.
     */
    FeedFlexibleItemChatViewModel createChatViewModel(ChatMessage chatMessage, Conversation conversation);

    /**
     * Takes three texts, a time as a long, three boolean options and paging parameters, and
     * returns the ApiResult as a caltarex.zi0.e rather than directly.
     */
    caltarex.zi0.e<ApiResult> createTask(String firstText, String secondText, String thirdText, long time, boolean firstOption, boolean secondOption, boolean thirdOption, FeedPagingParams pagingParams);

    void showFragment(FragmentManager fragmentManager);

    void showNote(NoteModel noteModel);

    void showReplyTo(ReplyToContactViewModel.ReplyState replyState);

    void typing();

    void updateItem(ProcessingEntity processingEntity);

    void addFeedItem(NoteRequest noteRequest);

    void addItem(ChatEvent chatEvent);

    /**
     * Takes the concrete FeedFragment rather than an interface, so only that fragment type can be
     * attached.
     */
    void attachView(FeedFragment feedFragment);

    void bindMessage(ChatMessage chatMessage, Conversation conversation);

    void bindView(FlexibleItem2 flexibleItem, View view);

    void cancelMerge(String id);

    void clearInput();

    void hideLoading2();

    /**
     * Receives both the id and the list position, so the implementation can use either to find the
     * item.
     */
    void highlightItem(String id, int position);

    void refreshFeed();

    void removeFeedItem(NoteRequest noteRequest);

    void removeItem(FlexibleItem2 flexibleItem);

    void replyWithLocation(String text, ReplyToContactViewModel.ReplyState replyState, GeoLocationResponse geoLocationResponse, boolean flag);

    void resetFeed();

    void scrollToBottom();

    /**
     * The request is passed in already built, so the caller decides which request the attachment
     * is sent with.
     */
    void sendAttachment(Conversation conversation, String firstText, String secondText, caltarex.zi0.e<ApiResult> request, ChosenFile chosenFile, String thirdText);

    void setDataSource(MessageRef messageRef);

    void setLoading(boolean loading);

    /**
     * Swipe state is given as a BooleanCallback rather than a plain boolean.
     */
    void setSwipeEnabled(BooleanCallback<Boolean> booleanCallback);

    void setTitle(String title);

    void showContactInfo(String text, ReportEntry reportEntry);

    void showDialogFragment(FragmentManager fragmentManager);

    void showEmptyState();

    void showErrorMessage(Throwable error);

    void showFilter(CloseReason closeReason);

    void showLoading2();

    void showRefresh();

    void showTitle(String title);

    void showToast(String message);

    void stopRefreshing();

    void updateNote(FeedFlexibleItemTimelineViewModel feedFlexibleItemTimelineViewModel);

    void onGeoLocation(ChatFlowListener chatFlowListener);

    /**
     * Returns a MessageRef, the same type that setDataSource accepts.
     */
    MessageRef getPresenter2();

    CardModel getCardModel();

    caltarex.zi0.e<List<FeedItemFilter>> getSuggestions();

    caltarex.zi0.e<MessagesUpdate> observeStatus();

    /**
     * Like sendAttachment, this receives its request as an argument, but without a conversation.
     */
    void attachFile(String text, ChosenFile chosenFile, caltarex.zi0.e<ApiResult> request);
}
