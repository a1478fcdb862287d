/*
 * Presents a direct or group chat feed: it resolves the chat id, loads chat info and participants,
 * turns stored feed data into view-model items for the view, and reacts to connection, socket and
 * typing events. onCreate wires the parts in order: createFeedObserver builds the observer that
 * routes items into feedItemsSubject and maps errors to view error types, subscribeFeedItems moves
 * each pair from that subject into feedModel and the view, subscribeDatabase builds the data
 * chain, and subscribeSocket sends socket events to onChatStatus. All these callbacks share
 * feedModel, which holds the chat id, token, user ids, last shown messages and typing queue. Chat
 * type 6 takes separate branches for id lookup, participant sync, header sender and observable
 * key.
 */
package app.chat.feed;

import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import note.actions.BaseNoteActivity;
import app.errors.ApiException;
import app.chat.model.ChatContact;
import app.chat.model.ChatItem;
import app.chat.model.FeedContacts;
import app.chat.model.FeedContainer;
import app.chat.model.FeedMessage;
import app.chatinfo.ChatInfo;
import app.chatrouter.FeedChatRouter;
import app.contactpicker.ContactPickerController;
import app.dependencies.FeedDependencies;
import app.chat.DirectChatView;
import caltarex.error.AppException;
import app.chat.popup.FeedViewContract;
import app.chat.popup.PopUpActionPolicy;
import app.badge.InboxUpdateEvent;
import app.card.presenter.UserActionInterceptor;
import app.message.ChatMessage;
import app.navigation.Navigator;
import chat.reply.NoteRequest;
import app.performance.PerformanceYandexLensService;
import app.fileupload.PickerController;
import app.preferences.AccountPreferenceUtils;
import app.prefill.PrefillData;
import app.feed.FeedPresenterImpl;
import app.repository.ChatRepository;
import app.router.ScreenRouter;
import caltarex.salesbot.SalesBotApi;
import app.storage.FeedStorage;
import app.subscriber.DatabaseSubscriber;
import app.ai.AiSuggestionsRepository;
import app.network.rx.RxTransformers;
import caltarex.typing.TypingEvent;
import app.users.UserItem;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.Logger;
import app.chat.icons.ObjectUtils;
import app.chat.icons.ResourceUtils;
import app.view.BaseView;
import caltarex.zi0.e;
import caltarex.zi0.l;
import caltarex.zi0.m;

import com.zalravo.prototype.data.mappers.groupChat.ChatParticipantItemsMapper;
import com.zalravo.prototype.data.util.FeedSubscriptionRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.domain.exceptions.UserNotFoundException;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedViewModel;
import com.zalravo.prototype.presentation.util.mediaplayer.MediaPlayerListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Extends FeedPresenterImpl and passes null as the first base constructor argument. It relies on
 * inherited fields such as view, feedView, feedModel, subscriptions, userIds, chatId and
 * onlineStateSubject.
 */
public class FeedChatPresenter extends FeedPresenterImpl {

    /**
     * Backs every chat operation here. The constructor calls init on it and cacheCardState calls
     * release.
     */
    public ChatRepository chatRepository;

    /**
     * Its looper builds the schedulers for the chains in createChatViewModel, refreshFeed,
     * setLoading and subscribeDatabase. HandlerThread.getLooper returns null for a thread that is
     * not started, so the thread must be running before those chains are built.
     */
    public HandlerThread workerThread;

    /**
     * createFeedObserver replaces this at onCreate and again when CHAT_ID_FAILED resolves a new
     * chat id. subscribeFeedItems calls request(1) on it after each delivered batch.
     */
    public DatabaseSubscriber<Pair<List<FeedFlexibleItemViewModel>, Boolean>> feedItemsObserver;
    /**
     * Set from the accountDataSource constructor argument. subscribeDatabase combines its account
     * entity with fetched chat info.
     */
    public AccountCurrentHelper chatDataSource;

    /**
     * Holds the handles for the chains built by subscribeDatabase and subscribeSocket and for the
     * CHAT_ID_FAILED lookup. onDestroy unsubscribes each of them.
     */
    public m databaseSubscription;
    public m socketSubscription;
    public m chatIdSubscription;

    /**
     * subscribeFeedItems builds a new chain only when this handle is null or already unsubscribed.
     */
    public m contentSubscription;

    /**
     * Created once in the constructor, so it outlives every replacement of feedItemsObserver. The
     * observer's onNext writes to it and subscribeFeedItems reads from it.
     */
    public caltarex.rj0.b<Pair<List<FeedFlexibleItemViewModel>, Boolean>> feedItemsSubject;

    /**
     * subscribeTyping sets this once and no code here resets it to null. Typing is therefore
     * watched for the first chat id that reaches subscribeTyping.
     */
    public m typingSubscription2;
    /**
     * Maps type-6 user ids to participant items for syncParticipants in subscribeDatabase.
     */
    public ChatParticipantItemsMapper participantItemsMapper;

    /**
     * Builds a fresh observer and stores it in feedItemsObserver. The CHAT_ID_FAILED branch
     * unsubscribes the old observer and clears the field before it calls this.
     */
    public final void createFeedObserver() {
        feedItemsObserver = new DatabaseSubscriber<>(new l<Pair<List<FeedFlexibleItemViewModel>, Boolean>>() {
            @Override
            public void onCompleted() {

            }

            // Checks types in this order: UserNotFoundException shows USER_NOT_FOUND, AppException
            // shows USER_NOT_PARTICIPANT, and ApiException shows CHATS_NO_RIGHTS. Any other error
            // is only logged. A throwable that matches more than one type takes the first branch
            // it matches.
            @Override
            public void onError(Throwable t) {
                if (t instanceof UserNotFoundException) {
                    ((FeedViewContract) view).showError(BaseView.ErrorType.USER_NOT_FOUND);
                } else if (t instanceof AppException) {
                    ((FeedViewContract) view).showError(BaseView.ErrorType.USER_NOT_PARTICIPANT);
                } else if (t instanceof ApiException) {
                    ((FeedViewContract) view).showError(BaseView.ErrorType.CHATS_NO_RIGHTS);
                } else {
                    Logger.logError(t);
                }
            }

            @Override
            public void onNext(Pair<List<FeedFlexibleItemViewModel>, Boolean> data) {
                // Passes each pair of items and online state on to feedItemsSubject, where
                // subscribeFeedItems picks it up.
                feedItemsSubject.onNext(data);
            }
        });
    }

    public FeedChatPresenter(
            ChatRepository chatRepository,
            FeedDependencies feedDependencies,
            BaseNoteActivity router,
            ScreenRouter screenRouter,
            HandlerThread workerThread,
            SharedPreferencesHelper sharedPreference,
            AccountPreferenceUtils preferenceUtils,
            DirectChatView directChatView,
            AccountCurrentHelper accountDataSource,
            ChatParticipantItemsMapper participantItemsMapper,
            MediaPlayerListener mediaPlayerListener,
            ModelTransferRepository modelTransferRepository,
            SalesBotApi salesBotApi,
            FeedSubscriptionRepository feedSubscriptionRepository,
            Navigator navigator,
            PopUpActionPolicy popUpActionPolicy,
            PickerController contactPicker,
            UserActionInterceptor userActionInterceptor,
            PerformanceYandexLensService performanceService,
            AiSuggestionsRepository aiSuggestionsRepository,
            FeedStorage feedStorage) {
        // The base class receives null as its first argument, and this class keeps the repository
        // in its own chatRepository field.
        super(null, feedDependencies, router, screenRouter, mediaPlayerListener, sharedPreference, preferenceUtils, modelTransferRepository, salesBotApi, feedSubscriptionRepository, navigator, popUpActionPolicy, contactPicker, userActionInterceptor, performanceService, aiSuggestionsRepository, feedStorage);
        this.chatRepository = chatRepository;
        this.workerThread = workerThread;
        this.connectionStateSubject = directChatView;
        this.chatDataSource = accountDataSource;
        this.participantItemsMapper = participantItemsMapper;
        // Created before onCreate runs, so the observer's onNext always has a target.
        this.feedItemsSubject = caltarex.rj0.b.i1();
        // init runs once per presenter. The matching release call is in cacheCardState.
        this.chatRepository.init();
    }

    /**
     * Gives the current feedModel to a FeedChatRouter on every fetch, so the router always holds
     * the model at that moment. Other router types are returned unchanged.
     */
    @Override
    public BaseNoteActivity getRouter() {
        BaseNoteActivity router = super.getRouter();
        if (router instanceof FeedChatRouter) {
            ((FeedChatRouter) router).setModel(this.feedModel);
        }
        return router;
    }

    /**
     * Does nothing while no view is attached. Most statuses only refresh the connection status.
     * RECONNECT sets a flag that subscribeFeedItems clears after the next delivery, and
     * CHAT_ID_FAILED may start a chat id lookup.
     */
    public final void onChatStatus(InboxUpdateEvent chatStatus) {
        if (this.view != null) {
            switch (chatStatus) {
                case FAILED_SEND:
                    this.view.showConnectionStatus();
                    break;
                // ONLINE has no break, so it runs on into STATUS_OK. It therefore refreshes the
                // status, emits true on onlineStateSubject, and refreshes the status again.
                case ONLINE:
                    this.view.showConnectionStatus();
                case STATUS_OK:
                    onlineStateSubject.onNext(true);
                    this.view.showConnectionStatus();
                    break;
                case SOCKET_DOWN:
                    this.view.showConnectionStatus();
                    break;
                case RECONNECT:
                    // Only sets the flag on the model; this status does not refresh the view.
                    feedModel.setReconnect(true);
                    break;
                case NO_CONTENT:
                    this.view.showConnectionStatus();
                    break;
                case OFFLINE:
                    this.view.showConnectionStatus();
                    break;
                case CHAT_ID_FAILED:
                    // Only the first CHAT_ID_FAILED starts a lookup, because the handle is cleared
                    // only in onDestroy. Later failures only refresh the status.
                    if (chatIdSubscription == null) {
                        // Looks the chat up by the first user id, so feedModel must hold at least
                        // one user id here.
                        chatIdSubscription = chatRepository.getChatIdByUser(feedModel.getUserIds().get(0))
                                .z0(newChatIdToSubscription -> {
                                    // Tears down the old data chain and observer before
                                    // rebuilding. Two chains then never feed feedItemsSubject at
                                    // the same time.
                                    databaseSubscription.unsubscribe();
                                    databaseSubscription = null;
                                    feedItemsObserver.unsubscribe();
                                    feedItemsObserver = null;
                                    createFeedObserver();
                                    // Rebuilds the chain with the resolved id and the inherited
                                    // userIds field.
                                    subscribeDatabase(newChatIdToSubscription, userIds, workerThread);
                                }, throwable -> {
                                });
                    }
                    // Runs whether a lookup started or not. Errors from the lookup are discarded.
                    this.view.showConnectionStatus();
                    break;
            }
        }
    }

    @Override
    public FeedFlexibleItemChatViewModel createChatViewModel(ChatContact user, ChatMessage message) {
        // Uses the stored chat id, or the first user id when no chat id is known yet. For example,
        // an empty chat id with user ids ["42"] gives the message the chat id "42".
        message.setChatId(TextUtils.isEmpty(feedModel.getDirectAndGroupChatId()) ? feedModel.getUserIds().get(0) : feedModel.getDirectAndGroupChatId());
        // The send chain gets schedulers built on the worker looper and the main thread. Events
        // that arrive after the view is detached are filtered out. Each remaining event first
        // saves the chat token and id pair, then goes to onChatStatus, and errors go to
        // handleError.
        chatRepository.sendMessage(user, message, feedModel.getEntityId())
                .D0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .H(inboxUpdateEvent -> this.view != null)
                .B(inboxUpdateEvent -> {
                    ArrayList<ChatItem> items = new ArrayList<>();
                    items.add(new ChatItem(feedModel.getDirectAndGroupChatToken(),
                            feedModel.getDirectAndGroupChatId()));
                    chatRepository.saveChatItems(items);
                })
                .z0(event -> onChatStatus(event),
                        this::handleError);
        // Returns no view model; the outcome of the send reaches the screen only through
        // onChatStatus.
        return null;
    }


    @Override
    public void cacheCardState() {
        // Clears stored chat data for the current token and id, then releases the repository that
        // the constructor initialised.
        chatRepository.clearChat(feedModel.getDirectAndGroupChatToken(), feedModel.getDirectAndGroupChatId());
        chatRepository.release();
    }

    @Override
    public void refreshFeed() {
        // Gets the stored feed position for the chat id, or for the first user id when no chat id
        // is known, and loads a page derived from it. The handle joins subscriptions, so onDestroy
        // ends it.
        subscriptions.a(chatRepository.getFeedPosition(TextUtils.isEmpty(feedModel.getDirectAndGroupChatId()) ? feedModel.getUserIds().get(0) : feedModel.getDirectAndGroupChatId())
                .D0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                .F0(feedPosition -> {
                    // A position of -1 becomes a CHAT_ID_FAILED event, which sends onChatStatus
                    // into its chat id lookup instead of loading a page.
                    if (feedPosition == -1) {
                        return e.U(InboxUpdateEvent.CHAT_ID_FAILED);
                    } else {
                        // The page argument is the item count minus the position. For example, 50
                        // shown items at position 20 load page 30.
                        return chatRepository.loadFeedPage(feedModel.getItems().size() - feedPosition)
                                .i(RxTransformers.applySchedulers());
                    }
                })
                .Z0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(event -> onChatStatus(event),
                        throwable -> {
                            // handleError shows a toast error; the throwable is also logged.
                            handleError(throwable);
                            Logger.logError(throwable);
                        }));
    }

    @Override
    public void setLoading(boolean reminderFeed) {
        // The reminderFeed flag is ignored. The method shows loading, makes sure the socket chain
        // exists and loads page 0, and the resulting events go to onChatStatus.
        if (view != null) {
            ((FeedViewContract) view).showLoading();
        }
        // subscribeSocket does nothing while a live socket subscription exists. Calls from here
        // and from onCreate therefore leave a single socket chain.
        subscribeSocket();

        subscriptions.a(chatRepository.loadFeedPage(0)
                .i(RxTransformers.applySchedulers())
                .Z0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                .z0(event -> onChatStatus(event),
                        throwable -> {
                            handleError(throwable);
                            Logger.logError(throwable);
                        }));
    }

    /**
     * Builds the main data chain for one chat id. It resolves a missing id, syncs participants or
     * chat info, loads participants, skips data equal to what is already shown, maps messages to
     * items, marks new incoming messages read and passes the pair to feedItemsObserver. The
     * userIds and workerThread parameters shadow the fields of the same names.
     */
    public final void subscribeDatabase(String newChatIdToSubscription, List<String> userIds, HandlerThread workerThread) {
        databaseSubscription = e.U(newChatIdToSubscription)
                .F0(chatId -> {
                    // With no chat id, this starts a separate lookup by the first user id and
                    // continues the chain at once with a null value, without waiting for the
                    // lookup.
                    if (TextUtils.isEmpty(chatId)) {
                        subscriptions.a(chatRepository.getChatIdByUser(feedModel.getUserIds().get(0))
                                .z0(newChatId -> {
                                    // Stores the found id on the model. From then on, typing,
                                    // createChatViewModel and refreshFeed use it instead of the
                                    // user id.
                                    feedModel.setDirectAndGroupChatId(newChatId);
                                    ArrayList<ChatItem> items = new ArrayList<>();
                                    items.add(new ChatItem(feedModel.getDirectAndGroupChatToken(),
                                            newChatId));
                                    // Updates the chat info for the token and id before saving the
                                    // pair as a chat item.
                                    chatRepository.updateChatInfo(feedModel.getDirectAndGroupChatToken(),
                                            feedModel.getDirectAndGroupChatId());
                                    chatRepository.saveChatItems(items);
                                }, throwable -> {
                                    Logger.logError(throwable);
                                }));
                        return e.U(null);
                    } else if (6 == feedModel.getType()) {
                        return chatRepository.syncParticipants(newChatIdToSubscription,
                                participantItemsMapper.mapIdsList(feedModel.getUserIds(), 0, true, true), true).B(it -> {
                            ArrayList<ChatItem> items = new ArrayList<>();
                            items.add(new ChatItem(feedModel.getDirectAndGroupChatToken(),
                                    feedModel.getDirectAndGroupChatId()));
                            chatRepository.saveChatItems(items);
                        });
                    } else {
                        // Fetches chat info and combines it with the account entity, then applies
                        // it to the model and syncs the users it lists. If the info has a prefill
                        // and chatFlowListener is set, a PrefillData carrying the entity id and a
                        // from-chat flag is sent to the listener.
                        return chatRepository.fetchChatInfo(newChatIdToSubscription)
                                .K(chatInfo -> chatDataSource.getAccountEntity().X(it -> chatInfo))
                                .F0(chatInfo -> {
                                    applyChatInfo(chatInfo);
                                    List<UserItem> users = chatInfo.getUsers();
                                    return chatRepository.syncParticipants(newChatIdToSubscription,
                                            users, true).B(i -> {
                                            if (chatFlowListener != null && !TextUtils.isEmpty(chatInfo.getPrefill())) {
                                                PrefillData senderData = new PrefillData(chatInfo.getPrefill());
                                                senderData.setEntityId(feedModel.getEntityId());
                                                senderData.setFromChat(true);
                                                chatFlowListener.onPrefillData(senderData);
                                            }
                                        });
                                })
                                .l0(throwable -> {
                                    // AppException is passed on, so the observer shows
                                    // USER_NOT_PARTICIPANT. Any other error falls back to
                                    // loadChatInfo, which applies the loaded info and emits null.
                                    if (throwable instanceof AppException) {
                                        return e.G(throwable);
                                    }
                                    return chatRepository.loadChatInfo(newChatIdToSubscription)
                                            .X(chatInfo -> {
                                                applyChatInfo(chatInfo);
                                                return null;
                                            });
                                });
                    }
                })
                .l(it -> {
                    // When the feature toggle is enabled, the value is replaced by
                    // feedRepository's feed; otherwise it passes through unchanged.
                    if (featureToggles.isEnabled()) {
                        return feedRepository.getFeed();
                    } else {
                        return e.U(it);
                    }
                })
                .F0(it -> chatRepository.loadParticipants(newChatIdToSubscription, feedModel.getUserIds()))
                // Treats the new data as unchanged when its messages match the shown ones by sender, recipient and read state
                .x((chatProperty, feedData) -> {
                    // Compares the two lists index by index. A size difference, or a model with no
                    // shown messages, counts as changed. A new message without a sender, or a
                    // recipient that is null on either side, is not counted as a difference.
                    List<FeedMessage> newList = feedData.getMessages();
                    if (feedModel.getMessages() != null) {
                        if (newList.size() == feedModel.getMessages().size()) {
                            boolean b = true;
                            for (int i = 0; i < newList.size(); i++) {
                                if (newList.get(i).getSender() != null && (feedModel.getMessages().get(i).getSender() == null
                                        || newList.get(i).getSender().getId() != feedModel.getMessages().get(i).getSender().getId())) {
                                    b = false;
                                }
                                ChatContact recipient = newList.get(i).getRecipient();
                                if (recipient != null) {
                                    ChatContact recipient1 = feedModel.getMessages().get(i).getRecipient();
                                    if (recipient1 != null && recipient.getId() != recipient1.getId()) {
                                        b = false;
                                    }
                                }
                                // Read state counts in both directions. For example, equal sizes
                                // where message 0 has just become read set b to false, so the data
                                // is treated as changed.
                                if (feedModel.getMessages().get(i).isRead() != feedData.getMessages().get(i).isRead()) {
                                    b = false;
                                }
                            }
                            return b;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                })

                .D0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                .e0(rx.schedulers.Schedulers.io())
                .Z0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                .X(feedData -> {
                    FeedContacts contacts = feedData.getContacts();
                    if (feedView != null) {
                        // Picks the header sender. By default it is the contacts' last sender; for
                        // type 6 it is the contact for the first user id; for type 5 with
                        // messages, it is the sender and recipient of the first message.
                        ChatContact lastSender = contacts.getLastSender();
                        ChatContact lastRecipient = null;

                        if (feedModel.getType() == 6) {
                            lastSender = contacts.getContactMap().get(userIds.get(0));
                        } else if (feedModel.getType() == 5
                                && feedData.getMessages().size() > 0) {
                            FeedMessage message = feedData.getMessages().get(0);
                            lastSender = message.getSender();
                            lastRecipient = message.getRecipient();
                        }

                        feedView.updateChatHeader(contacts, lastSender, lastRecipient, feedModel.getType(), true, false);
                    }

                    // Creates the container on the first data, because typing and
                    // showDialogFragment read the feed contacts from it.
                    if (feedModel.getContainer() == null) {
                        feedModel.setContainer(new FeedContainer());
                    }
                    feedModel.getContainer().setFeedContacts(contacts);


                    String chatId = feedModel.getDirectAndGroupChatId();


                    // Typing is watched only once a chat id and the own contact exist. subscribeTyping
                    // ignores later calls while its subscription is held.
                    if (!TextUtils.isEmpty(chatId) && contacts != null && contacts.getMe() != null) {
                        subscribeTyping(chatId, feedModel.getContainer().getFeedContacts().getMe().getAmojoID());
                    }

                    // Maps the account and messages for this chat type with the inherited item
                    // click action. The pair couples these items with the online state.
                    List<FeedFlexibleItemViewModel> convertedItems = feedMapper.mapItems(
                            feedData.getAccount(),
                            feedData.getMessages(),
                            feedModel.getType(),
                            this.itemClickAction);

                    Pair<List<FeedFlexibleItemViewModel>, Boolean> pair =
                            new Pair<>(convertedItems, feedData.getOnlineState());
                    List<FeedMessage> newMessages = feedData.getMessages();
                    // Marks the chat read when no messages were shown before. It also does so when
                    // the first new message is newer than the first shown one and its sender is
                    // not the account object, compared by reference. For example, a first shown
                    // message at 10:00 and a new first message at 10:05 from another contact marks
                    // the chat read.
                    if (!newMessages.isEmpty() || !newMessages.isEmpty()) {
                        boolean markChat = false;
                        List<FeedMessage> oldMessages = feedModel.getMessages();
                        if (oldMessages != null && !oldMessages.isEmpty()) {
                            DateTime oldLastTimeStamp;
                            DateTime newLastDataTime;
                            FeedMessage message1 = oldMessages.get(0);
                            FeedMessage message2 = newMessages.get(0);
                            if (message1 != null && message2 != null) {
                                oldLastTimeStamp = message1.getCreatedAt();
                                newLastDataTime = message2.getCreatedAt();
                            } else {
                                oldLastTimeStamp = null;
                                newLastDataTime = null;
                            }
                            if (oldLastTimeStamp != null && newLastDataTime != null) {
                                if (oldLastTimeStamp.compareTo(newLastDataTime) < 0
                                        && message2.getSender() != feedData.getAccount()) {
                                    markChat = true;
                                }
                            }
                        } else {
                            markChat = true;
                        }
                        if (markChat) {
                            // Marks only when the own contact is known. It sends the current chat
                            // id, the account's group ids and the current timestamp from
                            // ObjectUtils.
                            if (contacts != null && contacts.getMe() != null) {
                                List<String> chatIds = new ArrayList<>();
                                chatIds.add(feedModel.getDirectAndGroupChatId());
                                chatRepository.markChatsRead(chatIds, feedData.getAccount().getGroupIdListToInteger(), ObjectUtils.getTimestamp());
                            }
                        }
                    }
                    // Stores the new messages after the comparison and the read check, so the next
                    // emission is compared and timed against them.
                    feedModel.setMessages(feedData.getMessages());


                    return pair;
                })
                .h0()
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(data -> feedItemsObserver.onNext(data),
                        throwable -> feedItemsObserver.onError(throwable));
    }

    /**
     * Moves each pair from feedItemsSubject through the prepareModel and applyOpAfter
     * transformers, then stores the items and online state on feedModel and shows the content. A
     * new chain is built only when none is live, so the subject has a single consumer here.
     */
    public final void subscribeFeedItems() {
        if (contentSubscription == null || contentSubscription.isUnsubscribed()) {
            contentSubscription = feedItemsSubject
                    .D0(rx.schedulers.Schedulers.io())
                    .e0(rx.schedulers.Schedulers.io())
                    .i(RxTransformers.prepareModel(feedModel))
                    .i(RxTransformers.applyOpAfter(chatInfo))
                    .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .z0(it -> {
                                // Writes to feedModel before setData, so the view reads the new
                                // items and online state.
                                feedModel.setItems(it.first);
                                feedModel.setOnlineStateUpdate(it.second);
                                ((FeedViewContract) view).setData(feedModel);
                                view.showContent();
                                // Clears the reconnect flag set by onChatStatus once fresh data
                                // has been shown.
                                if (feedModel.isReconnect()) {
                                    feedModel.setReconnect(false);
                                }
                                view.hideProgress();
                                if (feedItemsObserver != null) {
                                    // Asks the observer for the next item only after this one is
                                    // on screen, so items are delivered one at a time. The call is
                                    // skipped while the field is null.
                                    feedItemsObserver.request(1);
                                }

                            },
                            throwable -> {
                                Logger.log("DATABASE SUBSCRIPTION", "YES");
                                Logger.logError(throwable);
                            });
        }
    }

    /**
     * Sends each socket event to onChatStatus. Errors go through handleError, which shows a toast
     * error, and are logged.
     */
    public final void subscribeSocket() {
        if (socketSubscription == null || socketSubscription.isUnsubscribed()) {
            socketSubscription = chatRepository.observeSocketEvents()
                    .i(RxTransformers.applySchedulers())
                    .z0(event -> onChatStatus(event),
                            throwable -> {
                                handleError(throwable);
                                Logger.logError(throwable);
                            });
        }
    }

    /**
     * Builds the chain at most once, because the field is never cleared here. Each event takes the
     * contact's full name when the contact is found in the feed contacts.
     */
    public final void subscribeTyping(String newChatIdToSubscription, String amojoID) {
        if (typingSubscription2 == null) {
            typingSubscription2 = chatRepository.observeTyping(newChatIdToSubscription, amojoID)
                    .X(data -> {
                        ChatContact chatContact = feedModel.getContainer().getFeedContacts().getContactById(data.getAmoUserId());
                        if (chatContact != null) {
                            data.setName(chatContact.getFullName());
                        }
                        return data;
                    })
                    .D0(rx.schedulers.Schedulers.io())
                    .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .z0(item -> {
                                // typingQueue keeps typing contacts in arrival order. A start
                                // event is added only if it has a name and is not already queued.
                                // A stop event removes its entry and currentTypers is rebuilt from
                                // the queue. For example, with A and B typing, A stopping leaves
                                // [B] in both.
                                ArrayDeque<TypingEvent> typingQueue = feedModel.getTypingQueue();
                                String contactName = item.getName();
                                if (item.isInTyping()) {
                                    if (!TextUtils.isEmpty(contactName) && !typingQueue.contains(item)) {
                                        typingQueue.addLast(item);
                                        feedModel.getCurrentTypers().add(item);
                                    }
                                } else {
                                    typingQueue.removeFirstOccurrence(item);
                                    feedModel.getCurrentTypers().clear();
                                    for (TypingEvent t : typingQueue) {
                                        feedModel.getCurrentTypers().add(t);
                                    }
                                }
                                // The view receives the current typers after every event,
                                // including stop events.
                                feedView.showTypers(feedModel.getCurrentTypers());
                            },
                            throwable -> {
                            });
            // Also added to subscriptions, so onDestroy ends it together with the other chains.
            subscriptions.a(typingSubscription2);
        }
    }


    /**
     * Replaces the model's user ids with the chat's users and keeps the old entity id when the
     * chat has none. It then sets the token and saves the pair of token and current chat id.
     */
    public final void applyChatInfo(ChatInfo chatInfo) {
        List<String> newUserIds = new ArrayList<>();
        for (UserItem item : chatInfo.getUsers()) {
            newUserIds.add(item.getId());
        }
        feedModel.setUserIds(newUserIds);
        if (!TextUtils.isEmpty(chatInfo.getEntityId())) {
            feedModel.setEntityId(chatInfo.getEntityId());
        }
        String token = chatInfo.getToken();
        feedModel.setDirectAndGroupChatToken(token);
        ArrayList<ChatItem> items = new ArrayList<>();
        items.add(new ChatItem(feedModel.getDirectAndGroupChatToken(),
                feedModel.getDirectAndGroupChatId()));
        chatRepository.saveChatItems(items);
    }


    /**
     * Ends the chat id lookup and the data chain and nulls their handles. It then ends the grouped
     * subscriptions, the socket chain, the observer and the content chain.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatIdSubscription != null) {
            chatIdSubscription.unsubscribe();
            chatIdSubscription = null;
        }
        if (databaseSubscription != null) {
            databaseSubscription.unsubscribe();
            databaseSubscription = null;
        }
        subscriptions.unsubscribe();
        socketSubscription.unsubscribe();
        feedItemsObserver.unsubscribe();
        contentSubscription.unsubscribe();
    }

    @Override
    public void showDialogFragment(FragmentManager fm) {
        // Returns early without a model or container, because the loaded contacts are stored in
        // the container.
        if (feedModel == null || feedModel.getContainer() == null) return;
        // Loads feed data for the current chat id, stores its contacts in the container and opens
        // the contact picker with them. Errors are only printed.
        chatRepository.loadFeedData(feedModel.getDirectAndGroupChatId()).H0(1).z0(feedDataType -> {
                    feedModel.getContainer().setFeedContacts(feedDataType.getContacts());
                    ((ContactPickerController) contactPicker).show(feedView, fm, feedModel.getContainer().getFeedContacts());
                }
                , Throwable::printStackTrace);
    }

    /**
     * Does nothing; the read marks in this presenter come from subscribeDatabase through
     * markChatsRead.
     */
    @Override
    public void readMessages(List<String> messageIds, List<Integer> types, long timeStamp) {

    }

    @Override
    public void showEmptyState() {
        view.showEmptyState();
    }

    @Override
    public String getEntityObservableKey() {
        // Type 6 maps to "chat_direct" and every other type to "chat_group".
        switch (feedModel.getType()) {
            case 6:
                return "chat_direct";

            default:
                return "chat_group";
        }
    }

    @Override
    public String getEntityId2() {
        // Type 6 returns the first user id and other types return the chat id.
        switch (feedModel.getType()) {
            case 6:
                return feedModel.getUserIds().get(0);
            default:
                return feedModel.getDirectAndGroupChatId();

        }
    }

    @Override
    public void typing() {
        // Typing is sent only once a chat id is known. Before that, subscribeDatabase or the
        // CHAT_ID_FAILED path has to resolve one.
        if (!TextUtils.isEmpty(feedModel.getDirectAndGroupChatId())) {
            chatRepository.sendTyping();
        }
    }

    @Override
    public void bindModel(FeedViewModel model) {
        super.bindModel(model);
        // Starts a load right after binding, which also makes sure the socket chain exists.
        setLoading(false);
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // Overwrites the restored user ids with the inherited userIds field.
        feedModel.setUserIds(userIds);
    }

    @Override
    public FeedViewModel createModel(Bundle args) {
        // Always sets the inherited chatId, but sets user ids only when the list has entries,
        // otherwise keeping those from the base model.
        FeedViewModel model = super.createModel(args);
        model.setDirectAndGroupChatId(chatId);
        if (userIds != null && !userIds.isEmpty()) {
            model.setUserIds(userIds);
        }
        return model;
    }

    @Override
    public void handleError(Throwable throwable) {
        // After the base handling, shows a toast titled with the error_title string. setError is
        // called on the TOAST constant itself, so the title is stored on that shared value.
        super.handleError(throwable);
        if (view != null) {
            ((FeedViewContract) view).hideLoading();
            BaseView.ErrorType type = BaseView.ErrorType.TOAST;
            type.setError(ResourceUtils.getString(com.obviren.mobile.R.string.error_title));
            view.showError(type);
        }
    }

    @Override
    public void removeFeedItem(NoteRequest noteRequest) {
        super.removeFeedItem(noteRequest);
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedState) {
        // The observer has to exist before subscribeDatabase delivers into it, and the subject
        // consumer is attached before data flows. subscribeSocket does nothing if setLoading has
        // already started a live socket chain.
        super.onCreate(arguments, savedState);
        createFeedObserver();
        subscribeFeedItems();
        subscribeDatabase(feedModel.getDirectAndGroupChatId(), feedModel.getUserIds(), workerThread);
        subscribeSocket();
    }
}
