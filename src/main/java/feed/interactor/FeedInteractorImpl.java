/*
 * Maintains the feed of one CRM entity by merging paged chat messages with timeline items in one
 * shared FeedContainer, keeping it current from two chat sockets and from timeline notifications,
 * and sending chat messages and notes. init must run first: it sets the entity fields, creates a
 * fresh container and item list, and starts subscriptions that publish the entity's contacts into
 * feedContactsSubject, which getChatsOnly, mapChatMessage and submitMessage then read. getFeed
 * combines one chat page, one timeline page, feedItems and the last event time through
 * getFeedMergeFunction, whose counters set the offsets of the next pages. observeFeedUpdates wires
 * the socket and notification streams; they route each event by name to a handler that edits
 * feedContainer and then emits that same container. unsubscribeCards and reset tear this state
 * down again.
 */
package feed.interactor;

import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import feed.account.UserOnlineState;
import app.dialog2.ChatInfo;
import app.dialog2.ChatRequest;
import feed.api.CreateChatResponse;
import feed.api.ReadMessageRequest;
import app.dialog2.SubscriptionsResponse;
import feed.cards.SubscribeCardStore;
import feed.chat.ChatDialog;
import feed.chat.ChatDisableState;
import feed.chat.ChatFile;
import feed.chat.ChatMessage;
import feed.chat.MessageContent;
import caltarex.chat.ReplyHelper;
import caltarex.chat.Transcription;
import feed.chat.TranscriptionRequest;
import feed.chat.TranscriptionResult;
import caltarex.chat3.ChatService;
import caltarex.chat2.MessagesUseCase;
import app.chatquery.ChatFilter;
import feed.chatusers.ChatUsersRepository;
import feed.config.FeedConfig;
import feed.contacts.ChatIdRequest;
import feed.contacts.ContactRepository;
import feed.dialogs.ChatStore;
import app.leads.LeadEntity;
import app.errors.EmptyResultException;
import app.events.ChatEvent;
import feed.events.SocketBehaviour;
import feed.filter.FeedFilter;
import feed.filter.FeedFilterItem;
import app.leadlist.LeadsResponse;
import app.login.LoginInteractor;
import feed.mapper.FeedContactsMapper;
import feed.mapper.FeedItemMapper;
import feed.merge.ReportEntity;
import app.messenger.socket.MessengerSocketClient;
import feed.model.ChatTags;
import feed.model.FeedChat;
import feed.model.FeedContact;
import feed.model.FeedContacts;
import feed.model.FeedContainer;
import feed.interactor.FeedItem;
import feed.model.FeedMessage;
import feed.model.FeedTag;
import feed.model.FeedTagsState;
import feed.model.FeedTimelineItem;
import feed.noteitems.NoteItem;
import feed.notes.NoteRepository;
import app.preferences.AccountPreferenceUtils;
import app.account.AccountRepository;
import app.restrictions.AccountRestrictions;
import feed.report.ReportAction;
import feed.report.ReportRepository;
import app.operationday.OpenDayRestriction;
import feed.rights.UnreadCountRepository;
import app.network.rx.RxTransformers;
import feed.socket.ChatDisabledEvent;
import feed.socket.CloseDialogData;
import feed.socket.CloseDialogEvent;
import feed.socket.EventFilter;
import feed.socket.FileLoadingEvent;
import feed.socket.FileLoadingStatus;
import feed.socket.MessageCreatedEvent;
import feed.socket.MessageStatus;
import feed.socket.MessageStatusEvent;
import feed.socket.SocketEvent;
import feed.socket.SocketManager;
import feed.socket.TypingSocketEvent;
import feed.socketrequest.SocketSubscribeRequest;
import feed.timeline.TimelineEntity;
import feed.timeline.TimelineNoteModel;
import app.timeline.TimelineEvent;
import feed.timelinemodel.CallModel;
import feed.timelinemodel.DealModel;
import feed.timelinemodel.FileModel;
import feed.timelinemodel.TaskModel;
import feed.transactions.TransactionData;
import feed.transformers.TimelineTransformer;
import caltarex.typing.TypingEvent;
import feed.unmerge.UnmergeRepository;
import feed.upload.Attachment;
import feed.upload.UploadState;
import feed.uploadfile.FileVersion;
import feed.uploadresult.UploadResult;
import app.chat.icons.AccountCurrentHelper;
import feed.util.Constants;
import app.chat.icons.ErrorLogger;

import com.zalravo.prototype.data.repository.notification.TimelineNotificationObservable;
import com.zalravo.prototype.data.repository.notification.UserOnlineStatusRepository;
import com.zalravo.prototype.data.repository.notification.managers.InboxSocketManager;
import com.zalravo.prototype.data.repository.room.FileToMessageRoomEntity;
import com.zalravo.prototype.data.repository.upload.UploadRepository;
import com.zalravo.prototype.data.repository.upload.realm.UploadRealmRepository;
import com.zalravo.prototype.data.util.FeedSubscriptionRepository;
import com.zalravo.prototype.data.util.ModelChangeRepository;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.domain.exceptions.NoMoreContentException;
import com.zalravo.prototype.domain.leads.feed.entites.DateFeedItem;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel;
import com.appunite.websocket.rx.object.messages.RxObjectEvent;
import com.appunite.websocket.rx.object.messages.RxObjectEventConnected;
import com.appunite.websocket.rx.object.messages.RxObjectEventDisconnected;
import com.appunite.websocket.rx.object.messages.RxObjectEventMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * All mutable feed state lives in the public fields below and is read and written from lambdas
 * running on io, computation and worker-thread schedulers as well as on the caller's thread;
 * increaseChatMessageOffset is the only method that takes a lock.
 */
public class FeedInteractorImpl implements FeedInteractor {
    public FeedContainer feedContainer;
    /**
     * Used as the first subscription card in getSubscriptionCards and skipped among linked
     * entities by mapToSubscriptionPairs, so the entity is subscribed to only once.
     */
    public String entityId;
    public String filterKey;
    public String entityTitle;
    public List<String> userIds;
    /**
     * Numeric entity code; init maps 1, 2, 3, 12 and 996 to a name and getEntityTypeCode maps the
     * same codes to ChatRequest.EntityType, while any other code yields null in both.
     */
    public int entityType;
    /**
     * Chat items collected by getChatMessagesByChatIds and submitMessage; getFeed hands this very
     * list to the merge function, which trims and filters it in place and pages through it by
     * chatMessageCount.
     */
    public List<FeedItem> feedItems;
    /**
     * Chat ids this feed listens to; the socket handlers drop messages and statuses for any other
     * chat, and addChatId appends to the list, so the list given to setChats, getChatsOnly or
     * observeFeedUpdates must accept additions.
     */
    public List<String> chatIds;
    public String entityTypeName;
    /**
     * Built once by observeFeedUpdates and reused afterwards; the error callback in
     * getAmoJoWebSocketObservable sets it back to null so that the next observeFeedUpdates call
     * builds it again.
     */
    public caltarex.zi0.e<FeedContainer> amoJoSocketObservable;
    public caltarex.zi0.e<FeedContainer> amoMessengerSocketObservable;
    /**
     * At most one typing sender is active; initializeInputTypingListener only creates it while
     * this is null, and submitMessage cancels and recreates it after each send.
     */
    public caltarex.zi0.m inputTypingSubscription;
    public caltarex.zi0.m newTypingSubscription;
    public caltarex.zi0.m readMessageSubscription;
    public List<SubscriptionsResponse.SubscriptionsData.Subscription> subscriptions;
    /**
     * Set by the pending-contact pipeline in init and consumed by createChatObservable, which
     * creates an outer chat for that contact on its first message; submitMessage drops it when a
     * message goes to another recipient.
     */
    public ChatFilter pendingContact;
    /**
     * Pairs of card id and card type added by subscribeOnCards and removed by
     * unsubscribeFromCards; getTimelineSocketObservable iterates this list on the notification
     * thread, and the copy-on-write list lets that iteration run while another thread adds cards.
     */
    public final List<kotlin.Pair<String, String>> timelineSubscriptions = new CopyOnWriteArrayList<>();
    /**
     * Receives typing events from newTyping and stopped events from getCreateMessageObservable;
     * newTyping returns this subject, so callers see both.
     */
    public final caltarex.rj0.b<TypingEvent> typingUsersSubject = caltarex.rj0.b.i1();
    /**
     * typing() pushes one value per call; getTypingThrottleObservable reads it to drive the typing
     * sender.
     */
    public final caltarex.rj0.b<Integer> typingSubject = caltarex.rj0.b.i1();
    /**
     * Published by setLastRecipient and by the pending-contact pipeline in init; observeFeed
     * exposes it.
     */
    public final caltarex.rj0.b<FeedContainer> feedSubject = caltarex.rj0.b.i1();
    public final caltarex.rj0.b<Boolean> chatCreatedSubject = caltarex.rj0.b.i1();
    /**
     * Receives optimistic messages patched by updateSentMessage and messages whose file loading
     * status changed; getMessageChanges exposes it.
     */
    public final caltarex.rj0.b<FeedMessage> messageSubject = caltarex.rj0.b.i1();
    /**
     * Every relevant created or updated socket message passes through here from
     * getMessageFromResponse; init's subscription compares it against pending transcription
     * requests.
     */
    public final caltarex.rj0.b<ChatMessage> messageUpdateSubject = caltarex.rj0.b.i1();
    /**
     * Carries the outcome of each transcription request built by onNewTranscriptionRequest;
     * getErrorTranscriptionObservable turns results with time 0 into a timeout state of the
     * container.
     */
    public final caltarex.rj0.b<TranscriptionResult> transcriptionSubject = caltarex.rj0.b.i1();
    /**
     * Fed by init when an incoming message's server id matches a pending transcription request,
     * which resolves that request's wait in onNewTranscriptionRequest.
     */
    public final caltarex.rj0.b<TranscriptionRequest> transcriptionResultSubject = caltarex.rj0.b.i1();
    public final caltarex.rj0.b<ChatFilter> contactSubject = caltarex.rj0.b.i1();
    /**
     * Holds the three subscriptions started by init and the transcription waits from
     * onNewTranscriptionRequest; init and unsubscribeCards both call its c() before doing anything
     * else with it.
     */
    public final rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();
    /**
     * Holds the contacts loaded by init; most readers take just one value from it, so contacts
     * have to be published before a send or a message mapping can finish.
     */
    public caltarex.rj0.a<FeedContacts> feedContactsSubject = caltarex.rj0.a.i1();
    /**
     * Milliseconds set by setLastEventTime; the merge function removes chat and timeline items
     * older than this value when it is positive.
     */
    public caltarex.rj0.a<Long> lastEventTimeSubject = caltarex.rj0.a.i1();
    /**
     * Signalled by getFeedContainer on the very first load, which makes
     * getSubscriptionsListObserver fetch the entity's subscribers.
     */
    public caltarex.rj0.b<Boolean> feedLoadSubject = caltarex.rj0.b.i1();
    /**
     * Client ids of messages sent from here; updateSentMessage uses them to recognise the socket
     * echo of a send that has not reached the feed list yet.
     */
    public Set<String> pendingClientIds = new HashSet<>();
    /**
     * Server ids returned by chatRepository.sendMessage, used by updateSentMessage for the same
     * echo check by server id.
     */
    public Set<String> sentServerIds = new HashSet<>();
    /**
     * Timeline items already placed by the merge function; loadTimelineItems uses it as the offset
     * of the next timeline page.
     */
    public int timelineItemCount = 0;
    /**
     * Chat items already placed or received; it sets the start of the merge function's chat window
     * and the offset used by getChatsOnly.
     */
    public int chatMessageCount = 0;
    /**
     * Counts AMO_CHAT items placed by the merge function; getAmoMessengerSocketObservable saves
     * and restores it around a reconnect reload.
     */
    public int amoChatCount = 0;
    /**
     * Index of the next chat page read by getChatMessages; the offset is pageNumber * 25.
     */
    public int pageNumber = 0;
    /**
     * Keyed by request id, but init looks up incoming messages by their server id, so a request
     * resolves early only when its id equals the transcribed message's server id.
     */
    public Map<String, TranscriptionRequest> transcriptionRequests = new HashMap<>();
    /**
     * Turned false once a chat page comes back with fewer than 25 messages or empty;
     * getFeedContainer then returns the current container without loading more.
     */
    public boolean hasMoreChats = true;
    /**
     * Set by a disconnect event on the amoJo socket; while it is true, events are not dispatched
     * and only a connect event triggers the chat reload.
     */
    public boolean amoJoDisconnected = false;
    public boolean amoMessengerDisconnected = false;
    /**
     * Tracks whether CHAT_ENTER was sent for the current chat list; sendChatsSubscription only
     * enters while it is false and only leaves while it is true.
     */
    public boolean chatsSubscribed = false;
    public final FeedDataRepository feedDataRepository;
    public final SubscribeCardStore subscribeCardStore;
    public NoteRepository noteRepository;
    public final UploadRealmRepository uploadRealm;
    /**
     * Only handed to RxTransformers.reAuth for the chat page, note update and note creation calls.
     */
    public LoginInteractor fileRepository;
    public final FeedSubscriptionRepository subscriptionRepository;
    public MessagesUseCase messagesUseCase;
    public final AccountRepository accountRepository;
    public FeedItemMapper feedItemMapper;
    public final ChatService chatRepository;
    public final FeedContactsMapper contactMerger;
    public final SocketManager socketManager;
    public final InboxSocketManager inboxSocketManager;
    public ChatUsersRepository chatUsersRepository;
    public ContactRepository contactRepository;
    public SharedPreferencesHelper preferencesHelper;
    public AccountPreferenceUtils featureToggles;
    /**
     * Its looper backs the schedulers used while waiting for upload records and during the upload
     * step of submitMessage.
     */
    public final HandlerThread workerThread;
    public final UnreadCountRepository unreadCountRepository;
    public final UserOnlineStatusRepository userOnlineStatusRepository;
    public final TimelineNotificationObservable timelineNotificationObservable;
    public final MessengerSocketClient eventRepository;
    public final ModelChangeRepository modelChangeRepository;
    public final UploadRepository uploadRepository;
    public final ChatTagsStore chatTagsStore;
    public final ChatStore chatStore;
    public final UnmergeRepository unmergeRepository;
    public final FeedConfig feedConfig;
    public final ChatDisableBus chatDisableBus;
    public final ReportRepository reportRepository;
    public final AccountRestrictions accountRestrictions;
    public AccountCurrentHelper accountCurrentHelper;

    /**
     * Only stores the collaborators; feedContainer, feedItems and chatIds stay null until init or
     * setChats runs, so no feed method may be called before init.
     */
    public FeedInteractorImpl(FeedDataRepository feedDataRepository, MessagesUseCase messagesUseCase,
            AccountRepository accountRepository, SubscribeCardStore subscribeCardStore, ChatService chatRepository,
            FeedItemMapper feedItemMapper, FeedContactsMapper contactMerger, SocketManager socketManager,
            InboxSocketManager inboxSocketManager, ChatUsersRepository chatUsersRepository,
            ContactRepository contactRepository, SharedPreferencesHelper preferencesHelper,
            AccountPreferenceUtils featureToggles, NoteRepository noteRepository, UploadRealmRepository uploadRealm,
            LoginInteractor fileRepository, HandlerThread workerThread, UnreadCountRepository unreadCountRepository,
            UserOnlineStatusRepository userOnlineStatusRepository,
            TimelineNotificationObservable timelineNotificationObservable, MessengerSocketClient eventRepository,
            ModelChangeRepository modelChangeRepository, FeedSubscriptionRepository subscriptionRepository,
            UploadRepository uploadRepository, ChatStore chatStore, ChatTagsStore chatTagsStore,
            UnmergeRepository unmergeRepository, FeedConfig feedConfig, ChatDisableBus chatDisableBus,
            ReportRepository reportRepository, AccountRestrictions accountRestrictions,
            AccountCurrentHelper accountCurrentHelper) {
        this.feedDataRepository = feedDataRepository;
        this.subscribeCardStore = subscribeCardStore;
        this.noteRepository = noteRepository;
        this.uploadRealm = uploadRealm;
        this.fileRepository = fileRepository;
        this.subscriptionRepository = subscriptionRepository;
        this.messagesUseCase = messagesUseCase;
        this.accountRepository = accountRepository;
        this.feedItemMapper = feedItemMapper;
        this.chatRepository = chatRepository;
        this.contactMerger = contactMerger;
        this.socketManager = socketManager;
        this.inboxSocketManager = inboxSocketManager;
        this.chatUsersRepository = chatUsersRepository;
        this.contactRepository = contactRepository;
        this.preferencesHelper = preferencesHelper;
        this.featureToggles = featureToggles;
        this.workerThread = workerThread;
        this.unreadCountRepository = unreadCountRepository;
        this.userOnlineStatusRepository = userOnlineStatusRepository;
        this.timelineNotificationObservable = timelineNotificationObservable;
        this.eventRepository = eventRepository;
        this.modelChangeRepository = modelChangeRepository;
        this.uploadRepository = uploadRepository;
        this.chatTagsStore = chatTagsStore;
        this.chatStore = chatStore;
        this.unmergeRepository = unmergeRepository;
        this.feedConfig = feedConfig;
        this.chatDisableBus = chatDisableBus;
        this.reportRepository = reportRepository;
        this.accountRestrictions = accountRestrictions;
        this.accountCurrentHelper = accountCurrentHelper;
    }

    @Override
    public caltarex.zi0.e<TypingEvent> newTyping() {
        // Cancelling the previous socket subscription first keeps repeated calls from stacking
        // listeners that would each publish every typing event.
        caltarex.zi0.m subscription = newTypingSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
            newTypingSubscription = null;
        }
        // The predicates need the event's chat id to be in chatIds and the author to differ from
        // the current user's amojo id, so chatIds and the container's contacts, including me, must
        // be set before typing events arrive; an exception from a null there reaches the error
        // callback and is only logged.
        newTypingSubscription = socketManager.observeEvents().i(EventFilter.ofType(RxObjectEventMessage.class))
                .i(RxObjectEventMessage.filterAndMap(TypingSocketEvent.class))
                .H(event -> chatIds.contains(event.getPayload().getChatId()))
                .X(event -> event.getPayload().getAuthorId())
                .H(authorId -> !feedContainer.getFeedContacts().getMe().getAmojoID().equals(authorId))
                .X(authorId -> {
                    // An author missing from the contacts still produces a typing event, only with
                    // an empty display name.
                    FeedContact contact = feedContainer.getFeedContacts().getContactByAmojoId(authorId);
                    if (contact != null) {
                        return TypingEvent.typing(authorId, contact.getFullName());
                    }
                    return TypingEvent.typing(authorId, "");
                })
                .B(event -> typingUsersSubject.onNext(event)).r(6L, TimeUnit.SECONDS).D0(rx.schedulers.Schedulers.io())
                .z0(event -> {
                    // The same TypingEvent object that was published as typing is flipped to not
                    // typing and published again after the chain's six-second step, so a typing
                    // indicator clears even if no stop event ever comes.
                    event.setTyping(false);
                    typingUsersSubject.onNext(event);
                }, error -> ErrorLogger.log(error));
        // The subject is returned rather than the socket chain, so subscribers also receive the
        // stopped events sent by getCreateMessageObservable and the subscription outlives any
        // single subscriber.
        return typingUsersSubject;
    }

    /**
     * Removes the first element equal to value from the given set and returns it, or returns an
     * empty string when nothing matches; for {"a", "b"} and "b" it returns "b" and leaves {"a"}.
     * getUploadCacheObservable uses it on the set from observeUploadCreated, so that set is
     * changed in place.
     */
    public final String findAndRemove(Set<String> set, String value) {
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String current = iterator.next();
            if (current.equals(value)) {
                iterator.remove();
                return current;
            }
        }
        return "";
    }

    @Override
    public caltarex.zi0.e<UploadResult> uploadNoteFile(String uploadId, String fileName, okhttp3.MultipartBody.Part part,
            FileToMessageRoomEntity entity) {
        // The file record is stored first and the multipart upload only starts from the lambda
        // that follows it, so an upload never runs without its record.
        return uploadRepository.addFileInfo(entity).l(added -> noteRepository.uploadFile(uploadId, fileName, part));
    }

    /**
     * Unknown codes give null, which is then passed as is to contactRepository.getContacts,
     * loadContact and createInnerChat.
     */
    public final ChatRequest.EntityType getEntityTypeCode() {
        switch (entityType) {
            case 1:
                return ChatRequest.EntityType.CONTACT;
            case 2:
                return ChatRequest.EntityType.LEAD;
            case 3:
                return ChatRequest.EntityType.COMPANY;
            case 12:
                return ChatRequest.EntityType.CUSTOMER;
            case 996:
                return ChatRequest.EntityType.INVOICE;
            default:
                return null;
        }
    }

    /**
     * Fetches the chat page at pageNumber, retrying through reAuth, and appends the mapped items
     * to feedItems; the shared container itself is returned so it can flow into the merge
     * function.
     */
    public caltarex.zi0.e<FeedContainer> getChatMessagesByChatIds(FeedContacts contacts) {
        return getChatMessages(contacts).i(RxTransformers.reAuth(fileRepository)).X(messages -> {
            // A short page ends paging: 18 messages, or none at all, set hasMoreChats to false,
            // while exactly 25 keep it true.
            if (messages == null || messages.size() < 25) {
                hasMoreChats = false;
            }
            // On the first page the container has no contacts yet, so mapMessagesToContainer fills
            // the container; its feed list is then moved into feedItems and cleared, leaving the
            // visible list for the merge function to build.
            if (feedContainer.getFeedContacts() == null) {
                feedItemMapper.mapMessagesToContainer(messages, contacts, feedContainer);
                feedItems.addAll(feedContainer.getFeedList());
                feedContainer.getFeedList().clear();
            } else {
                // On later pages the container already holds contacts, so messages are only mapped
                // and appended; a null feedItems is replaced with a new list.
                List<FeedItem> mapped = feedItemMapper.mapMessages(messages, contacts);
                List<FeedItem> items = feedItems;
                if (items != null) {
                    items.addAll(mapped);
                } else {
                    feedItems = new ArrayList<>(mapped);
                }
            }
            // Incremented after every successful page, so after two pages getChatMessages asks for
            // offset 50.
            pageNumber++;
            return feedContainer;
        }).l0(error -> {
            // An empty result is not an error here: paging stops, the contacts are still stored in
            // the container so later steps can read them, and the container is emitted; any other
            // error is passed on.
            if (error instanceof EmptyResultException) {
                hasMoreChats = false;
                feedContainer.setFeedContacts(contacts);
                return caltarex.zi0.e.U(feedContainer);
            }
            return caltarex.zi0.e.G(error);
        });
    }

    @Override
    public caltarex.zi0.e<Void> saveNotes(List<NoteItem> notes, Long time) {
        // The timeline resubscription runs on its own and is not part of the returned observable,
        // which only covers the save.
        resubscribeNotes(time);
        return feedDataRepository.saveNotes(notes, entityType);
    }

    /**
     * Used to reload the newest chat messages after a socket reconnect; chatMessageCount is both
     * the request offset and the insert position, and it is zero during a reconnect reload, which
     * marks the request as the first page.
     */
    public caltarex.zi0.e<FeedContainer> getChatsOnly(List<String> chatIds, boolean append) {
        this.chatIds = chatIds;
        boolean firstPage = chatMessageCount == 0;
        return messagesUseCase.getMessages(preferencesHelper.getAmojoId(), chatIds, 25, chatMessageCount, firstPage)
                .g1(feedContactsSubject.H0(1), (messages, contacts) -> {
                    // The container's list size before the insert is kept so the offset grows by
                    // the items actually added, not by the messages received: a list going from 30
                    // to 42 items adds 12 even when more messages arrive.
                    int size = feedContainer.getFeedList().size();
                    FeedContainer container = feedContainer;
                    // With append the items go to the end (-1); otherwise they are inserted at
                    // index chatMessageCount, which is 0 during a reconnect reload.
                    container.addChatItems(feedItemMapper.mapMessagesToContainer(messages, contacts, container),
                            append ? -1 : chatMessageCount);
                    FeedContact lastSender = feedContainer.getLastSender();
                    // With no known last sender, the first id in userIds is looked up in the
                    // contacts instead.
                    if (lastSender == null) {
                        List<String> ids = userIds;
                        if (ids != null && !ids.isEmpty()) {
                            lastSender = feedContainer.getFeedContacts().getContactById(userIds.get(0));
                        }
                    }
                    feedContainer.setLastSender(lastSender);
                    feedContainer.getLastPack();
                    increaseChatMessageOffset(feedContainer.getFeedList().size() - size);
                    if (feedContainer.getFeedContacts().getMe() == null) {
                        FeedContact me = new FeedContact(String.valueOf(preferencesHelper.getCurrentUserId()),
                                preferencesHelper.getFirstName(), "");
                        feedContainer.getFeedContacts().setMe(me);
                    }
                    return feedContainer;
                });
    }

    @Override
    public void resubscribeNotes(Long time) {
        // Linked entities are loaded on io schedulers, and once they arrive
        // sendEntryForTimeline(time) runs, which loads them again itself; the error callback is
        // empty, so a failure only skips the resubscription.
        feedDataRepository.getLinkedEntities().i(RxTransformers.applyIoSchedulers()).W0().d(100L, TimeUnit.MILLISECONDS)
                .o(linked -> sendEntryForTimeline(time), error -> { });
    }

    /**
     * Handles a close_dialog event: the dialog is closed in chatStore and in the in-memory chats,
     * and every contact whose outer chat is the closed chat gets its selected talk moved by
     * updateSelectedTalk.
     */
    public final caltarex.zi0.e<CloseDialogData> getCloseTalksObservable(SocketEvent event) {
        return caltarex.zi0.e.U(event).d(CloseDialogEvent.class).X(SocketEvent::getData).X(data -> {
            String chatId = data.getChatId();
            int dialogId = data.getDialogId();
            chatStore.closeDialog(chatId, dialogId);
            updateDialogState(chatId, dialogId, false, true);
            feedContainer.setLastCloseDialogId(dialogId);
            // The strategy tells subscribers of the emitted container that this update came from a
            // closed talk.
            feedContainer.setSocketBehaviourStrategy(SocketBehaviour.CLOSE_TALK);
            for (FeedContact contact : feedContainer.getFeedContacts().getContacts()) {
                FeedChat outerChat = contact.getOuterChat();
                if (outerChat != null && outerChat.getId() != null && chatId.equals(outerChat.getId())) {
                    updateSelectedTalk(contact, data);
                }
            }
            feedContainer.setLastCloseDialogId(dialogId);
            feedContainer.setLastCloseChatId(chatId);
            return data;
        });
    }

    /**
     * A created message reaches onNewMessageReceived only when updateSentMessage returns true,
     * that is when it does not belong to a message this device sent; echoes of own sends only
     * patch the optimistic item.
     */
    public final caltarex.zi0.e<FeedItem> getCreateMessageObservable(SocketEvent event) {
        return getMessageFromResponse(event)
                .K(message -> caltarex.zi0.e.U(message).H(received -> updateSentMessage(received))
                        .l(received -> onNewMessageReceived(received)))
                .B(item -> {
                    // After a message is mapped its sender has stopped typing, so a stopped event
                    // is published; this reads the sender without a null check, so mapped items
                    // are expected to have one.
                    FeedContact sender = item.getSender();
                    TypingEvent stopped = TypingEvent.stopped(sender.getAmojoID(), sender.getFullName());
                    typingUsersSubject.onNext(stopped);
                });
    }

    public final caltarex.zi0.e<ChatDisableState> getDisableChatObservable(SocketEvent event) {
        // The disable state is only forwarded to chatDisableBus and passed on unchanged.
        return caltarex.zi0.e.U(event).d(ChatDisabledEvent.class).X(SocketEvent::getData).X(state -> {
            chatDisableBus.post(state);
            return state;
        });
    }

    public final caltarex.zi0.e<FeedContainer> getErrorTranscriptionObservable() {
        return transcriptionSubject.K(result -> {
            // Time 0 only comes from the timer branch of onNewTranscriptionRequest, since its
            // result branch emits Constants.LONG_MARKER; that case puts the container into the
            // timeout state at the request's list position. Every result emits the container,
            // whatever its time.
            if (result.getTime() == 0L) {
                feedContainer.setSocketBehaviourStrategy(SocketBehaviour.TIMEOUT_AFTER_TRANSCRIPTION);
                feedContainer.setCurrentTimeoutMessagePosition(result.getPosition());
            }
            return caltarex.zi0.e.U(feedContainer);
        });
    }

    public final caltarex.zi0.e<FeedContainer> getFeed(boolean checkEditable, boolean reloadContacts) {
        // The container, one timeline page, feedItems and the last event time go into
        // getFeedMergeFunction, so each new value from any of them produces a newly merged
        // container.
        return caltarex.zi0.e.e1(getFeedContainer(checkEditable, reloadContacts), getTimelineItems(),
                        caltarex.zi0.e.U(feedItems), lastEventTimeSubject, getFeedMergeFunction())
                .a1(userOnlineStatusRepository.observeUsersOnlineState(), (container, states) -> {
                    // Each item's sender and recipient get their online flag set in place from the
                    // latest online states.
                    for (FeedItem item : container.getFeedList()) {
                        updateOnlineStatus(item.getSender(), states);
                        updateOnlineStatus(item.getRecipient(), states);
                    }
                    return container;
                });
    }

    public final caltarex.zi0.e<FeedContainer> getFeedContainer(boolean checkEditable, boolean reloadContacts) {
        // Once hasMoreChats is false no contacts or messages are requested and the current
        // container is returned.
        return caltarex.zi0.e.U(hasMoreChats).F0(hasMore -> {
            if (hasMore) {
                // reloadContacts forces a fresh contact request for the entity; otherwise the last
                // contacts published by init are reused.
                caltarex.zi0.e<FeedContacts> contactsObservable = reloadContacts
                        ? contactRepository.getContacts(true, entityId, getEntityTypeCode())
                        : feedContactsSubject.H0(1);
                return contactsObservable.K(contacts -> getChatMessagesByChatIds(contacts))
                        .B(container -> {
                            // The typing sender and the chat subscription are set up for the chats
                            // that were just loaded; enterChats only sends while chatsSubscribed
                            // is false, so later pages do not send CHAT_ENTER again.
                            initializeInputTypingListener(container.getFeedContacts().getChatsList());
                            enterChats();
                        }).e0(rx.schedulers.Schedulers.io())
                        .l(container -> {
                            // Both counters are still zero only before the merge function has
                            // placed anything, so this branch runs on the first load only: it
                            // signals feedLoadSubject and attaches the editability flag to the
                            // container.
                            if (chatMessageCount + timelineItemCount == 0 && checkEditable) {
                                feedLoadSubject.onNext(Boolean.TRUE);
                                return checkIsEditable(false).X(editable -> {
                                    container.setIsEditable(editable);
                                    return container;
                                });
                            }
                            return caltarex.zi0.e.U(container);
                        });
            }
            return caltarex.zi0.e.U(feedContainer);
        }).m0(error -> feedContainer);
    }

    public final caltarex.zi0.e<Boolean> getMessageFileUpdateObservable(SocketEvent event) {
        // Events without a status are dropped; each status yields TRUE when a matching message
        // with a file was updated and FALSE otherwise.
        return caltarex.zi0.e.U(event).d(FileLoadingEvent.class).X(loading -> loading.getStatus())
                .H(status -> status != null)
                .X(status -> updateFileLoadingStatus(status));
    }

    public final caltarex.zi0.e<ChatMessage> getMessageFromResponse(SocketEvent event) {
        // Keeps a message only while chatIds is set and contains its chat id; each kept message
        // goes to messageUpdateSubject, whether it came from a created, updated or reaction event.
        return caltarex.zi0.e.U(event).d(MessageCreatedEvent.class).X(created -> created.getPayload().getMessage())
                .H(message -> {
                    List<String> ids = chatIds;
                    return ids != null && message != null && ids.contains(message.getChatId());
                }).B(message -> messageUpdateSubject.onNext(message));
    }

    public final caltarex.zi0.e<Boolean> getMessageStatusChangeObservable(SocketEvent event) {
        // Status changes for chats outside chatIds are ignored; the rest are applied by the
        // container, whose Boolean result is emitted.
        return caltarex.zi0.e.U(event).d(MessageStatusEvent.class).X(statusEvent -> statusEvent.getStatus())
                .H(status -> {
                    List<String> ids = chatIds;
                    return ids != null && status != null && ids.contains(status.getChatId());
                })
                .X(status -> feedContainer.updateMessageStatus(status));
    }

    public final caltarex.zi0.e<Boolean> getMessageUpdateObservable(SocketEvent event) {
        // Used for both message_updated and reaction events; the message is mapped again with
        // current contacts, and only FeedMessage results replace the existing item in the
        // container.
        return getMessageFromResponse(event).r(1L, TimeUnit.SECONDS).H(message -> message != null)
                .K(message -> mapChatMessage(message))
                .H(item -> item instanceof FeedMessage)
                .X(item -> feedContainer.updateMessage((FeedMessage) item));
    }

    public caltarex.zi0.e<ChatMessage> getMessageWithAttachmentsDriveOn(ChatMessage message) {
        // Waits for the upload state whose file session id matches the message's session id, then
        // gives the message a single attachment built from the uploaded file's uuid and version
        // uuid.
        return observeFileUploadState()
                .H(state -> state.getFile() != null && message.getMessageSessionId() == state.getFile().getSessionId())
                .X(state -> {
                    FileVersion file = state.getFile();
                    String uuid = file.getUuid();
                    String versionUUID = file.getVersionUUID();
                    String type = file.getType();
                    // A message whose content type is "voice" keeps that as the attachment type;
                    // any other message takes the uploaded file's type.
                    String attachmentType = message.getMessage() != null && "voice".equals(message.getMessage().getType())
                            ? "voice" : type;
                    Attachment attachment = new Attachment(null, uuid, null, versionUUID, attachmentType,
                            message.getClientId());
                    message.setMessageAttachment(new ArrayList<>(Collections.singleton(attachment)));
                    return message;
                });
    }

    public caltarex.zi0.e<List<ChatMessage>> getChatMessages(FeedContacts contacts) {
        // Offset and page size stay aligned with hasMoreChats: pageNumber 3 requests 25 messages
        // from offset 75, and only offset 0 is flagged as the first page.
        int offset = pageNumber * 25;
        boolean firstPage = offset == 0;
        return messagesUseCase.getMessages(preferencesHelper.getAmojoId(), contacts.getChatIdsList(), 25, offset,
                firstPage);
    }

    // socketType: 2 for the amoJo socket, 1 for the messenger socket
    public final caltarex.zi0.e<FeedContainer> getSocketEventObservable(RxObjectEvent event, int socketType) {
        // Only message events carry payloads; connection events and unknown payloads never reach a
        // handler.
        return caltarex.zi0.e.U(event).i(EventFilter.ofType(RxObjectEventMessage.class))
                .l(message -> {
                    Object data = message.message();
                    if (data instanceof SocketEvent) {
                        SocketEvent socketEvent = (SocketEvent) data;
                        String eventName = socketEvent.getEventName();
                        if (eventName != null) {
                            caltarex.zi0.e observable;
                            // Each socket has its own dispatcher; a name without a handler there
                            // returns null and falls through to caltarex.zi0.e.F().
                            if (socketType == 2) {
                                observable = getAmoJoSocketEvent(socketEvent, eventName);
                            } else {
                                observable = getAmoMessengerSocketEvent(socketEvent, eventName);
                            }
                            if (observable != null) {
                                return observable;
                            }
                        }
                    }
                    return caltarex.zi0.e.F();
                })
                .l(result -> caltarex.zi0.e.U(feedContainer));
    }

    public final caltarex.zi0.e<feed.notification.TimelineNotificationData> getTimelineSocketObservable() {
        return timelineNotificationObservable.getTimelineNotificationObservable()
                .H(notification -> {
                    String channel = notification.getChannel();
                    TimelineEvent timelineEvent = notification.getEvent();
                    // Notifications pass only while some card is subscribed and the event is
                    // either missing or has an id; a pair matches when the notification channel
                    // contains the pair's card id as a substring.
                    if (!timelineSubscriptions.isEmpty() && (timelineEvent == null || timelineEvent.getId() != null)) {
                        for (kotlin.Pair<String, String> subscription : timelineSubscriptions) {
                            String first = subscription.getFirst();
                            if (channel != null && channel.contains(first)) {
                                return Boolean.TRUE;
                            }
                        }
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                })
                .H(notification -> {
                    // The filter of the current entity type decides whether the event is shown;
                    // notifications without an event always pass this check.
                    TimelineEvent timelineEvent = notification.getEvent();
                    FeedFilter filter = feedDataRepository.getFilterStore().getFilter(entityType);
                    if (timelineEvent != null) {
                        return isEventAllowedByFilter(filter, timelineEvent.getEventType(),
                                timelineEvent.getElementType(), timelineEvent.getTimelineFilterType());
                    }
                    return Boolean.TRUE;
                });
    }

    public caltarex.zi0.e<FeedContainer> getTimelineSocketObservableWithoutTasks() {
        // Task events are left out here because getTimelineOpenTasks handles them; each remaining
        // event is wrapped in a one-element list for the transformer.
        return getTimelineSocketObservable().H(notification -> isNotTask(notification.getEvent()))
                .K(notification -> {
                    ArrayList<TimelineEvent> events = new ArrayList<>();
                    TimelineEvent timelineEvent = notification.getEvent();
                    events.add(timelineEvent);
                    // events of type 23 carry a transaction that has to be known to the linked entities
                    if (timelineEvent != null && timelineEvent.getType() == 23) {
                        return caltarex.zi0.e.c1(feedDataRepository.getLinkedEntities(), caltarex.zi0.e.U(events),
                                (linked, list) -> {
                                    TransactionData transaction = timelineEvent.getTransaction();
                                    if (transaction != null) {
                                        linked.putTransaction(transaction.getId(), transaction);
                                    }
                                    return list;
                                });
                    }
                    return caltarex.zi0.e.U(events);
                })
                .i(new TimelineTransformer(accountRepository.getAccountCurrent(), subscribeCardStore.getCards(),
                        feedDataRepository.getLinkedEntities(), feedDataRepository.getTimelineConverter(),
                        feedDataRepository.getTimelineMapper(), feedDataRepository.getUsersRepository(), entityType,
                        entityId, false))
                .X(items -> {
                    // Every item is cast to FeedTimelineItem; items whose custom object is a call,
                    // task, note, file or deal model are also pushed to modelChangeRepository's
                    // full-change listener before they are added to the container.
                    for (int index = 0; index < items.size(); index++) {
                        FeedTimelineItem item = (FeedTimelineItem) items.get(index);
                        Serializable customObject = item.getEntity().getCustomObject();
                        if (customObject instanceof CallModel || customObject instanceof TaskModel
                                || customObject instanceof TimelineNoteModel || customObject instanceof FileModel
                                || customObject instanceof DealModel) {
                            modelChangeRepository.getOnFullModelChangeListener().onNext(item.getEntity());
                        }
                        feedContainer.addItem(item);
                    }
                    feedContainer.addTimelineItems(items);
                    // Marks the emitted container as a timeline update for its subscribers.
                    feedContainer.setSocketBehaviourStrategy(SocketBehaviour.UPDATE_TIMELINE);
                    return feedContainer;
                });
    }

    public final caltarex.zi0.e<Boolean> getUploadCacheObservable(String fileId, Boolean result) {
        // Waits until fileId shows up in the set of created uploads and takes it out of that set;
        // the upload record is then awaited on the worker thread, the caller's result is emitted
        // unchanged, and the record is deleted before that result reaches the caller.
        return uploadRepository.observeUploadCreated().H(ids -> ids.contains(fileId))
                .X(ids -> findAndRemove(ids, fileId))
                .F0(uploadId -> uploadRealm.getUploadByIdAsObservableFinished(uploadId)
                        .D0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                        .Z0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper())).e0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                        .l(entity -> caltarex.zi0.e.U(result)))
                .F0(done -> uploadRepository.deleteUpload(workerThread, fileId).X(deleted -> done));
    }

    public final caltarex.zi0.e<FeedContainer> getUserOnlineObservable() {
        // States are only applied once the container has contacts with a contact map.
        return userOnlineStatusRepository.observeUsersOnlineState()
                .H(states -> feedContainer.getFeedContacts() != null
                        && feedContainer.getFeedContacts().getContactMap() != null)
                .X(states -> {
                    Map<String, FeedContact> contactMap = feedContainer.getFeedContacts().getContactMap();
                    for (Map.Entry<String, FeedContact> entry : contactMap.entrySet()) {
                        UserOnlineState state = (UserOnlineState) states.get(entry.getKey());
                        if (state != null) {
                            FeedContact contact = entry.getValue();
                            // The flag changes only when the new state differs from the stored one
                            // and the contact is not the current user; the contact is replaced by
                            // a copy carrying the new flag in both the container and the map
                            // instead of being changed in place.
                            if (state.isOnline() ^ contact.isOnline() && !contact.isCurrentUser()) {
                                FeedContact updated = FeedContact.copy(contact);
                                updated.setOnline(state.isOnline());
                                feedContainer.updateContact(updated);
                                contactMap.put(entry.getKey(), updated);
                            }
                        }
                    }
                    return feedContainer;
                }).M0(1L, TimeUnit.SECONDS);
    }

    /**
     * Synchronised because new socket messages and finished sends add to the offset from different
     * threads.
     */
    public synchronized void increaseChatMessageOffset(int count) {
        chatMessageCount += count;
    }

    @Override
    public caltarex.zi0.e<List<TimelineEntity>> getTimelineOpenTasks(String taskEntityId, String taskEntityType, int page,
            int limit, int status) {
        // An empty result turns into an empty list and any other error is passed on.
        return feedDataRepository.getOpenTasks(taskEntityId, taskEntityType, page, limit, status)
                .l0(error -> {
                    if (error instanceof EmptyResultException) {
                        return caltarex.zi0.e.U(new ArrayList<>());
                    }
                    return caltarex.zi0.e.G(error);
                })
                .d0(getTimelineSocketObservable().H(notification -> isTaskType(notification.getEvent()))
                        .b1(accountRepository.getAccountCurrent(), feedDataRepository.getLinkedEntities(),
                                (notification, account, linked) -> {
                                    TimelineEvent timelineEvent = notification.getEvent();
                                    ArrayList<TimelineEvent> events = new ArrayList<>(1);
                                    events.add(timelineEvent);
                                    return feedDataRepository.getTimelineMapper().map(
                                            feedDataRepository.getTimelineConverter().mapTimeLine(linked, events,
                                                    entityType, entityId, account),
                                            account, Collections.emptyList());
                                }));
    }

    public void initializeInputTypingListener(List<FeedChat> chats) {
        // The chat list is captured when the sender is created, so the chats only change when the
        // existing subscription is cancelled first, as submitMessage does after every send.
        if (inputTypingSubscription == null) {
            inputTypingSubscription = getTypingThrottleObservable().e0(rx.schedulers.Schedulers.io())
                    .l(count -> chatRepository.sendTyping(chats))
                    .D0(rx.schedulers.Schedulers.io())
                    .z0(result -> { }, error -> {
                        // Network failures while sending the typing signal are expected and not
                        // logged; any other error is.
                        if (!NetworkConnectionCheckUtils.isThrowableNetwork(error)) {
                            ErrorLogger.log(error);
                        }
                    });
        }
    }

    @Override
    public void addFeedItem(FeedItem item) {
        // Relies on FeedItem equality, so an item equal to one already in the list is not added
        // twice.
        if (!feedContainer.getFeedList().contains(item)) {
            feedContainer.addItem(item);
        }
    }

    public caltarex.zi0.e<Boolean> checkIsEditable(boolean refresh) {
        return unreadCountRepository.isEditable(entityId, entityType, 3, refresh);
    }

    @Override
    public void setLastRecipient(FeedContact recipient) {
        // Publishing the container lets observeFeed subscribers pick up the new recipient right
        // away.
        feedContainer.setLastRecipient(recipient);
        feedSubject.onNext(feedContainer);
    }

    /**
     * Returns false only when the chosen setting exists and is false; a null filter or a missing
     * key allows the event.
     */
    public final boolean isEventAllowedByFilter(FeedFilter filter, String eventType, int elementType, int filterType) {
        boolean allowed = true;
        if (filter != null) {
            Boolean enabled;
            // With the filter-type toggle on, the event settings are looked up by filterType as
            // text; otherwise events of the entity's own element type are looked up by eventType,
            // and other element types by elementType in the element settings. For entity type 2
            // and element type 1 with the toggle off, elementSettings "1" decides.
            if (featureToggles.useTimelineFilterTypes()) {
                enabled = (Boolean) filter.getEventSettings().get(String.valueOf(filterType));
            } else if (elementType == entityType) {
                enabled = (Boolean) filter.getEventSettings().get(eventType);
            } else {
                enabled = (Boolean) filter.getElementSettings().get(String.valueOf(elementType));
            }
            if (enabled != null && !enabled) {
                allowed = false;
            }
        }
        return allowed;
    }

    @Override
    public caltarex.zi0.e<FeedItem> setNoteWithAttachmentDriveOff(String text, String fileName, int noteType,
            String fileUuid, String versionUuid, long fileSize, String mimeType, String localId) {
        return noteRepository.setNoteWithAttachmentDriveOff(text, fileName, noteType, fileUuid, versionUuid, fileSize,
                        entityType, mimeType)
                .K(item -> {
                    // The created note carries the local upload id, so the upload record keyed by
                    // localId can be linked to the note's server id.
                    FeedTimelineItem timelineItem = (FeedTimelineItem) item;
                    timelineItem.setLocalId(localId);
                    return uploadRepository.updateUploadFileState(localId, timelineItem.getId(), timelineItem);
                });
    }

    public final caltarex.zi0.e<FeedItem> mapChatMessage(ChatMessage message) {
        // Contacts start from the last published value and pass through the transformers for the
        // message's chat and for the author's amojo id, plus the recipient's when there is one;
        // the author is required.
        caltarex.zi0.e<FeedContacts> chatContacts = feedContactsSubject.H0(1).i(new ChatIdRequest(message.getChatId()));
        ChatRequest.EntityType entityTypeCode = getEntityTypeCode();
        caltarex.zi0.e<FeedContacts> contacts =
                chatContacts.i(contactRepository.loadContact(message.getAuthor().getAmojoID(), entityTypeCode));
        if (message.getRecipient() != null) {
            contacts = contacts.i(contactRepository.loadContact(message.getRecipient().getAmojoID(), entityTypeCode));
        }
        return contacts.X(loaded -> {
            // Author and recipient are added to the loaded contacts before mapping, so the mapper
            // finds both; the recipient may be null here.
            contactMerger.addContact(message.getAuthor(), loaded);
            contactMerger.addContact(message.getRecipient(), loaded);
            return loaded;
        }).X(loaded -> feedItemMapper.mapMessage(message, loaded));
    }

    @Override
    public List<FeedChat> getChats() {
        // Returns a new list, so callers may change it; it is empty before contacts are loaded.
        List<FeedChat> chats = new ArrayList<>();
        FeedContacts feedContacts = feedContainer.getFeedContacts();
        if (feedContacts != null) {
            chats.addAll(feedContacts.getChatsList());
        }
        return chats;
    }

    public final caltarex.zi0.e<FeedItem> onNewMessageReceived(ChatMessage message) {
        Log.d("FeedInteractor", "NEW MESSAGE :: onNewMessageReceived :: message - " + message);
        // Items already in the container are dropped, so an event seen twice adds only one item.
        return mapChatMessage(message).H(item -> !feedContainer.containsItem(item))
                .X(item -> {
                    markDialogOpened(item);
                    // The item is inserted at index 0 and the offset grows by one, so the next
                    // getChatsOnly page does not fetch it again.
                    increaseChatMessageOffset(1);
                    feedContainer.addItems(Collections.singletonList(item), 0);
                    FeedContact sender = item.getSender();
                    if (sender != null) {
                        FeedContact recipient = item.getRecipient();
                        // The message's dialog becomes the selected talk of both participants, so
                        // replies go into the same dialog.
                        if (message.getDialog() != null) {
                            sender.setSelectedTalksId(message.getDialog().getId());
                            if (recipient != null) {
                                recipient.setSelectedTalksId(message.getDialog().getId());
                            }
                        }
                        feedContainer.setLastSender(sender);
                        feedContainer.setLastRecipient(item.getRecipient());
                        String origin = sender.getOrigin();
                        // For FeedMessage items whose sender origin is one of the two origins
                        // tested, that chat's tags are loaded into chatTagsStore, whose state
                        // setInstagramTag reads later.
                        if (item instanceof FeedMessage && ("facebook".equals(origin) || "messenger".equals(origin))) {
                            chatTagsStore.loadTags(((FeedMessage) item).getChatId());
                        }
                    }
                    feedContainer.setSocketBehaviourStrategy(SocketBehaviour.MESSAGE_CREATE);
                    return item;
                });
    }

    @Override
    public caltarex.zi0.e<FeedContainer> getSubscriptionsList(int entityType, String entityId, FeedContainer container) {
        // The subscribers are kept in the field and the container and are applied to the
        // container's contacts by contactMerger.
        return chatUsersRepository.getSubscribers(entityType, entityId).X(list -> {
            this.subscriptions = list;
            container.setSubscriberEntityList(list);
            contactMerger.applySubscribers(container.getFeedContacts(), list);
            return container;
        });
    }

    public final void readMessagePost(ReadMessageRequest request) {
        // The new subscription replaces the stored reference without cancelling the previous one;
        // unsubscribeCards only cancels the latest. Results and errors are both ignored.
        readMessageSubscription = socketManager.readMessages(request).z0(result -> { }, error -> { });
    }

    @Override
    public caltarex.zi0.e<FeedContainer> observeFeedUpdates(List<String> chatIds, Long time) {
        // Both socket observables are built only while their field is null; the timeline entry is
        // sent together with the first amoJo observable.
        this.chatIds = chatIds;
        if (amoJoSocketObservable == null && socketManager != null) {
            sendEntryForTimeline(time);
            amoJoSocketObservable = getAmoJoWebSocketObservable(time);
        }
        if (amoMessengerSocketObservable == null && eventRepository != null) {
            amoMessengerSocketObservable = getAmoMessengerSocketObservable(time);
        }
        // Each of the five streams emits the shared container, so subscribers get the same object
        // whichever source changed.
        return caltarex.zi0.e.a0(getUserOnlineObservable(), getTimelineSocketObservableWithoutTasks(),
                amoMessengerSocketObservable, amoJoSocketObservable, getErrorTranscriptionObservable());
    }

    @Override
    public void init(String entityId, String entityTitle, ArrayList<String> userIds, int entityType,
            String filterKey) {
        this.entityId = entityId;
        this.entityTitle = entityTitle;
        this.userIds = userIds;
        this.filterKey = filterKey;
        this.entityType = entityType;
        // entityTypeName becomes the type of the entity's own subscription card; it is "invoices"
        // for 996, and null for unknown codes, in which case unsubscribeCards sends no timeline
        // leave.
        switch (entityType) {
            case 1:
                entityTypeName = "contact";
                break;
            case 2:
                entityTypeName = "lead";
                break;
            case 3:
                entityTypeName = "company";
                break;
            case 12:
                entityTypeName = "customer";
                break;
            case 996:
                entityTypeName = "invoices";
                break;
            default:
                entityTypeName = null;
                break;
        }
        // Only the container and the two lists are renewed here; the page counters and
        // hasMoreChats are reset by reset(), not by init.
        feedItems = new ArrayList<>();
        subscriptions = new ArrayList<>();
        feedContainer = new FeedContainer();
        disposables.c();
        // The first subscription loads the contacts without a forced reload, publishes them, loads
        // the dialogs of their chats and applies them to the chats through applyDialogs; with no
        // chats an empty map is emitted instead.
        disposables.b(contactRepository.getContacts(false, entityId, getEntityTypeCode()).F0(contacts -> {
                    feedContactsSubject.onNext(contacts);
                    List<String> chatIdsList = contacts.getChatIdsList();
                    if (!chatIdsList.isEmpty()) {
                        return chatStore.getDialogs(chatIdsList).X(dialogs -> applyDialogs(contacts, dialogs));
                    }
                    return caltarex.zi0.e.U(new HashMap<>());
                }).i(RxTransformers.applyIoSchedulers())
                        .z0(dialogs -> { }, Throwable::printStackTrace),
                contactSubject.a1(feedContactsSubject, (contact, contacts) -> {
                    FeedContact existing = contacts.getContactMap().get(contact.getContactId());
                    FeedContact recipient;
                    if (existing == null) {
                        recipient = new FeedContact(contact.getContactId(), contact.getName(), "");
                        recipient.changeType(FeedContact.Type.CONTACT);
                    } else {
                        recipient = FeedContact.copy(existing);
                    }
                    // The outer chat is cleared so that createChatObservable creates a new chat
                    // for this contact on the first message.
                    recipient.setOuterChat(null);
                    recipient.setOriginTitle(contact.getOriginTitle());
                    recipient.setSourceName(contact.getSourceName());
                    recipient.setSourceId(contact.getSourceId());
                    recipient.setOrigin(contact.getOrigin());
                    recipient.setOriginalProfilePhone(contact.getPhone());
                    FeedContainer container = feedContainer;
                    container.setLastSender(contacts.getMe());
                    container.setLastRecipient(recipient);
                    // pendingContact is set before the container is published, so a send started
                    // by that update already sees it.
                    this.pendingContact = contact;
                    feedSubject.onNext(container);
                    return recipient;
                }).i(RxTransformers.applySchedulers())
                        .z0(recipient -> { }, Throwable::printStackTrace),
                messageUpdateSubject.z0(message -> {
                    // The third subscription matches incoming messages against pending
                    // transcription requests by server id and publishes the matched request to
                    // transcriptionResultSubject.
                    if (transcriptionRequests.containsKey(message.getServerId())) {
                        transcriptionResultSubject.onNext(transcriptionRequests.get(message.getServerId()));
                    }
                }, error -> { }));
    }

    @Override
    public caltarex.zi0.e<Integer> closeDialog(ChatEvent request) {
        // After the server closes the dialog, the same local updates as for a socket close event
        // are made, without moving the selected talk; the dialog id is emitted.
        return chatUsersRepository.closeDialog(request).X(result -> {
            String chatId = request.getChatId();
            int dialogId = request.getDialogId();
            chatStore.closeDialog(chatId, dialogId);
            updateDialogState(chatId, dialogId, false, true);
            return dialogId;
        });
    }

    /**
     * Each card id gets this call's time in the repository's subscribe-time map, overwriting
     * earlier times; all cards subscribed together therefore share one time value, which
     * unsubscribeCards uses to find them again. For cards (E, "lead") and (C, "contact") at time
     * T, both map to T.
     */
    public final void subscribeOnCards(List<kotlin.Pair<String, String>> cards, Long time) {
        List<kotlin.Pair<String, String>> newCards = new ArrayList<>();
        for (int index = 0; index < cards.size(); index++) {
            kotlin.Pair<String, String> card = cards.get(index);
            HashMap<String, Long> subscribeTimeMap = subscriptionRepository.getSubscribeTimeMap();
            if (!subscribeTimeMap.containsKey(card.getFirst())) {
                newCards.add(card);
            }
            subscribeTimeMap.put(card.getFirst(), time);
        }
        // All given cards go to the inbox socket and to timelineSubscriptions, not only the ones
        // new to the map.
        inboxSocketManager.putOnSubscribeCard(entityId, cards);
        timelineSubscriptions.addAll(cards);
    }

    public final void sendEntryForTimeline(Long time) {
        // The cards are built from the linked entities and subscribed with the given time; the
        // error callback is empty, so a failed load subscribes nothing.
        feedDataRepository.getLinkedEntities().i(RxTransformers.applyIoSchedulers()).W0()
                .f(linked -> subscribeOnCards(getSubscriptionCards(linked), time))
                .o(linked -> { }, error -> { });
    }

    public final caltarex.zi0.e<Boolean> addAmoJoUser(FeedChat chat, FeedContact... contacts) {
        // Only non-null USER contacts that are not yet in the chat are added; when none remain,
        // TRUE is emitted without a request.
        return caltarex.zi0.e.Q(contacts)
                .H(contact -> contact != null && contact.getType().equals(FeedContact.Type.USER)
                        && !contact.isInChat(chat))
                .X(FeedContact::getId).V0()
                .F0(ids -> {
                    if (ids.size() > 0) {
                        return chatUsersRepository.addUsers(chat.getId(), ids);
                    }
                    return caltarex.zi0.e.U(Boolean.TRUE);
                })
                .K(added -> {
                    // A false answer from addUsers becomes an error, which fails the whole send in
                    // submitMessage and marks its optimistic message through the error step there.
                    if (!added) {
                        throw new RuntimeException("Cant add users to chat");
                    }
                    return caltarex.zi0.e.U(Boolean.TRUE);
                });
    }

    public final void unsubscribeFromCards(List<kotlin.Pair<String, String>> cards, HashMap<String, Long> times) {
        List<kotlin.Pair<String, String>> leftCards = new ArrayList<>();
        for (int index = 0; index < cards.size(); index++) {
            kotlin.Pair<String, String> card = cards.get(index);
            if (times.containsKey(card.getFirst())) {
                leftCards.add(card);
            }
        }
        // Whatever cards are passed in, all timeline subscriptions are cleared, so
        // getTimelineSocketObservable accepts nothing until subscribeOnCards runs again.
        timelineSubscriptions.clear();
    }

    public final void addChatId(String chatId) {
        // chatIds must be a list that accepts additions; ids already present are not added again.
        if (!chatIds.contains(chatId)) {
            chatIds.add(chatId);
        }
    }

    public final void sendLeaveForTimeline(HashMap<String, Long> times) {
        // Loads the linked entities and hands their cards with the removed times to
        // unsubscribeFromCards; errors are ignored.
        feedDataRepository.getLinkedEntities().i(RxTransformers.applyIoSchedulers()).W0()
                .f(linked -> unsubscribeFromCards(getSubscriptionCards(linked), times))
                .o(linked -> { }, error -> { });
    }

    @Override
    public caltarex.zi0.e<FeedItem> setNoteWithAttachment(String text, String fileName, String filePath, long fileSize,
            int noteType, String uuid, String versionUuid, long createdAt, String mimeType, String localId) {
        return noteRepository.setNoteWithAttachment(text, fileName, filePath, fileSize, noteType, uuid, versionUuid,
                        createdAt, entityType, mimeType)
                .K(item -> {
                    // Same as the drive-off variant: the local id is attached so the upload record
                    // can be linked to the created note.
                    FeedTimelineItem timelineItem = (FeedTimelineItem) item;
                    timelineItem.setLocalId(localId);
                    return uploadRepository.updateUploadFileState(localId, timelineItem.getId(), timelineItem);
                });
    }

    public final void markDialogOpened(FeedItem item) {
        // Only FeedMessage items with an open dialog and a chat id change state; the dialog is
        // opened in chatStore and in the in-memory chats.
        if (!(item instanceof FeedMessage)) {
            return;
        }
        FeedMessage message = (FeedMessage) item;
        ChatDialog dialog = message.getDialog();
        if (dialog != null && dialog.isOpen()) {
            String chatId = message.getChatId();
            int dialogId = dialog.getId();
            if (chatId != null) {
                chatStore.openDialog(chatId, dialogId);
                updateDialogState(chatId, dialogId, true, false);
            }
        }
    }

    public void leaveChats() {
        // Does nothing before contacts are loaded; sendChatsSubscription only sends the leave
        // while the chats are entered.
        FeedContacts feedContacts = feedContainer.getFeedContacts();
        if (feedContacts != null) {
            sendChatsSubscription("CHAT_LEAVE", feedContacts.getChatsList());
        }
    }

    @Override
    public caltarex.zi0.e<FeedItem> submitMessage(FeedContact recipient, ChatMessage message, String clientId) {
        // Resends keep their earlier registration, and the client id lets updateSentMessage treat
        // the socket echo of this send as its own message.
        if (!message.isResend()) {
            pendingClientIds.add(clientId);
        }
        ChatFilter contact = this.pendingContact;
        // A pending contact for a different recipient is dropped so that createChatObservable does
        // not create a chat for the wrong contact.
        if (contact != null && !contact.getContactId().equals(recipient.getId())) {
            this.pendingContact = null;
        }
        // createChatObservable may first create the outer chat for a pending contact or the inner
        // chat of the entity before the message is built.
        return feedContactsSubject.H0(1).K(contacts -> createChatObservable(recipient, contacts))
                .K(contacts -> {
                    // Users and groups are messaged in the entity's inner chat, while a CONTACT
                    // recipient switches to its own outer chat and gets the CRM account and
                    // contact ids.
                    FeedChat chat = contacts.getInnerChat();
                    String amojoId = null;
                    String userId;
                    String groupId;
                    if (recipient != null) {
                        amojoId = recipient.getAmojoID();
                        String id = recipient.getId();
                        switch (recipient.getType()) {
                            case USER:
                                // A user recipient is sent with its own id and its group id; a
                                // group recipient uses an empty user id and its own id as group.
                                groupId = recipient.getGroupId();
                                userId = id;
                                break;
                            case GROUP:
                                userId = "";
                                groupId = id;
                                break;
                            case CONTACT: {
                                chat = recipient.getOuterChat();
                                String accountId = preferencesHelper.getAccountId();
                                if (accountId != null) {
                                    // Integer.parseInt throws NumberFormatException for
                                    // non-numeric ids, which fails the send and reaches the error
                                    // step below.
                                    message.setCrmAccountId(Integer.parseInt(accountId));
                                }
                                if (id != null) {
                                    message.setCrmContactId(Integer.parseInt(id));
                                }
                                userId = null;
                                groupId = null;
                                break;
                            }
                            default:
                                userId = null;
                                groupId = null;
                                break;
                        }
                    } else {
                        userId = null;
                        groupId = null;
                    }
                    // The contacts must contain the current user, whose name and avatar are
                    // written into the message.
                    FeedContact me = contacts.getMe();
                    message.setPersonaName(me.getFullName());
                    message.setPersonaAvatar(me.getAvatarUrl());
                    if (recipient != null) {
                        message.setRecipientId(recipient.getAmojoID());
                    }
                    // True only for a non-null, enabled USER or GROUP recipient that is not a
                    // subscriber yet: an enabled user who is not subscribed gives true, a CONTACT
                    // always gives false.
                    boolean subscribe = !(recipient == null || recipient.isSubscriber()
                            || recipient.getType() != FeedContact.Type.GROUP && recipient.getType() != FeedContact.Type.USER
                            || recipient.isDisabled());
                    message.setRecipient(recipient);
                    // The target chat is entered on the socket before sending, so its events
                    // arrive even for a chat that was just created.
                    subscribeToCreatedChat(chat);
                    String subscribeUserId = userId;
                    String subscribeGroupId = groupId;
                    FeedChat targetChat = chat;
                    // The current user and the recipient, by amojo id, are added to the chat
                    // first; after that the subscription flags are set when subscribe is true.
                    return addChatUsers(contacts, amojoId, chat)
                            .F0(added -> {
                                if (subscribe) {
                                    return caltarex.zi0.e.U(added)
                                            .B(value -> markSubscribed(recipient, subscribeUserId, subscribeGroupId));
                                }
                                return caltarex.zi0.e.U(added);
                            })
                            .e0(rx.android.schedulers.AndroidSchedulers.from(workerThread.getLooper()))
                            .K(added -> {
                                // A new file waits for its upload record; with the drive toggle
                                // on, the message first gets its attachment from the upload state.
                                // Resends and messages without a file go straight on.
                                if (featureToggles.isDriveEnabled() && message.hasFile() && !message.isResend()) {
                                    return getMessageWithAttachmentsDriveOn(message)
                                            .K(updated -> getUploadCacheObservable(message.getFileId(), added));
                                }
                                if (message.hasFile() && !message.isResend()) {
                                    return getUploadCacheObservable(message.getFileId(), added);
                                }
                                return caltarex.zi0.e.U(added);
                            })
                            .e0(rx.schedulers.Schedulers.io())
                            .X(added -> {
                                FeedContact messageRecipient = message.getRecipient();
                                // Only recipients with the business origin string tested here get
                                // a tag from setInstagramTag.
                                if (messageRecipient != null && "instagram_business".equals(messageRecipient.getOrigin())) {
                                    setInstagramTag(message, messageRecipient);
                                }
                                return added;
                            })
                            .K(added -> chatRepository.sendMessage(preferencesHelper.getAmojoId(), targetChat.getId(),
                                    message))
                            .B(messages -> {
                                // The server may return the message without a client id, so the
                                // local one is put back for matching; the server id is recorded so
                                // updateSentMessage recognises the echo.
                                if (messages != null && !messages.isEmpty()) {
                                    ChatMessage sent = messages.get(0);
                                    if (sent.getClientId() == null || sent.getClientId().isEmpty()) {
                                        sent.setClientId(clientId);
                                    }
                                    sentServerIds.add(sent.getServerId());
                                }
                            })
                            .l(messages -> {
                                // The upload record keyed by the client id is linked to the server
                                // id of the sent message.
                                String sentClientId = messages.get(0).getClientId();
                                String serverId = messages.get(0).getServerId();
                                return uploadRepository.updateUploadFileState(sentClientId, serverId, messages);
                            })
                            .B(messages -> {
                                // The typing sender captured the chat list when it was created; it
                                // is rebuilt here so that a chat created by this send is included.
                                caltarex.zi0.m subscription = inputTypingSubscription;
                                if (subscription != null) {
                                    subscription.unsubscribe();
                                    inputTypingSubscription = null;
                                }
                                initializeInputTypingListener(feedContainer.getFeedContacts().getChatsList());
                            })
                            .g1(caltarex.zi0.e.U(contacts),
                                    (messages, loadedContacts) -> feedItemMapper.mapMessage(messages.get(0), loadedContacts))
                            .B(item -> {
                                // A recipient without chats gets the target chat, and the mapped
                                // item is added to feedItems only if no equal item is there yet.
                                if (recipient != null && recipient.getChats().size() < 1) {
                                    recipient.addChat(targetChat);
                                }
                                if (feedItems.indexOf(item) == -1) {
                                    feedItems.add(item);
                                }
                            });
                })
                .A(error -> {
                    // On any error every optimistic message with this client id gets send status
                    // 1; clientId must not be null here.
                    for (FeedItem item : feedContainer.getFeedList()) {
                        if (item instanceof FeedMessage) {
                            FeedMessage feedMessage = (FeedMessage) item;
                            if (clientId.equals(feedMessage.getClientId())) {
                                feedMessage.setSendStatus(1);
                            }
                        }
                    }
                })
                .B(sentItem -> {
                    // With the active account restriction equal to OPEN_DOWN_24_H, every
                    // successful send is reported for the entity.
                    if (accountRestrictions.isActive() && accountRestrictions.getRestriction() == OpenDayRestriction.OPEN_DOWN_24_H) {
                        reportRepository.send(new ReportAction.MessageSent(entityId, entityType));
                    }
                    for (FeedItem item : feedContainer.getFeedList()) {
                        if (item instanceof FeedMessage) {
                            FeedMessage feedMessage = (FeedMessage) item;
                            // Each optimistic message with this client id gets send status 3,
                            // takes the chat id of the sent item when it has none, and raises the
                            // chat offset by one, so one matching item raises it by exactly 1.
                            if (clientId.equals(feedMessage.getClientId())) {
                                if (feedMessage.getChatId() == null) {
                                    feedMessage.setChatId(((FeedMessage) sentItem).getChatId());
                                }
                                feedMessage.setSendStatus(3);
                                increaseChatMessageOffset(1);
                            }
                        }
                    }
                });
    }

    public final void markSubscribed(FeedContact contact, String userId, String groupId) {
        // A user subscription flags both that user, who must be among the contacts under userId,
        // and the current user.
        if (contact.getType() == FeedContact.Type.USER) {
            feedContainer.getFeedContacts().getContactById(userId).setSubscriber(true);
            feedContainer.getFeedContacts().getMe().setSubscriber(true);
        } else if (contact.getType() == FeedContact.Type.GROUP) {
            // A group subscription flags the current user, adds the group to selectedGroups,
            // creating that list when missing and skipping duplicates, and flags every contact
            // whose group id matches.
            feedContainer.getFeedContacts().getMe().setSubscriber(true);
            FeedContacts feedContacts = feedContainer.getFeedContacts();
            List<String> selectedGroups = feedContacts.getSelectedGroups();
            if (selectedGroups != null) {
                if (!selectedGroups.contains(groupId)) {
                    selectedGroups.add(groupId);
                }
            } else {
                List<String> groups = new ArrayList<>();
                groups.add(groupId);
                feedContainer.getFeedContacts().setSelectedGroups(groups);
            }
            for (FeedContact member : feedContacts.getContactMap().values()) {
                if (groupId != null && groupId.equals(member.getGroupId())) {
                    member.setSubscriber(true);
                }
            }
        }
    }

    public void sendChatsSubscription(String action, List<FeedChat> chats) {
        // CHAT_ENTER runs only while chatsSubscribed is false, CHAT_LEAVE only while it is true.
        // The amoJo disconnect handler clears the flag, so the chats are entered again after a
        // reconnect.
        boolean leave = "CHAT_LEAVE".equals(action);
        if (chatsSubscribed == leave) {
            // chats are sent to the socket in chunks of five
            int chunkCount = chats.size() / 5 + 1;
            for (int chunk = 0; chunk < chunkCount; chunk++) {
                // For 7 chats chunkCount is 2, so the first request carries chats 0 to 4 and the
                // second chats 5 and 6.
                List<FeedChat> part = chunk < chunkCount - 1 ? chats.subList(chunk * 5, (chunk + 1) * 5)
                        : chats.subList(chunk * 5, chats.size());
                SocketSubscribeRequest request = new SocketSubscribeRequest(action);
                for (FeedChat chat : part) {
                    request.addChat(chat.getToken(), chat.getId());
                }
                SocketManager.send(request);
            }
            // The flag flips once all chunks are handed to SocketManager.send; no reply from the
            // socket is awaited.
            chatsSubscribed = !leave;
        }
    }

    @Override
    public void removeMessage(String clientId) {
        // The iterator's remove lets the loop drop every FeedMessage with this client id while
        // walking the list.
        Iterator<FeedItem> iterator = feedContainer.getFeedList().iterator();
        while (iterator.hasNext()) {
            FeedItem item = iterator.next();
            if (item instanceof FeedMessage && ((FeedMessage) item).getClientId().equals(clientId)) {
                iterator.remove();
            }
        }
    }

    public final void updateOnlineStatus(FeedContact contact, HashMap<String, UserOnlineState> states) {
        if (contact != null) {
            // States are looked up by contact id and written straight into the contact, unlike
            // getUserOnlineObservable, which replaces changed contacts with copies.
            UserOnlineState state = states.get(contact.getId());
            if (state != null) {
                contact.setOnline(state.isOnline());
            }
        }
    }

    public final void setInstagramTag(ChatMessage message, FeedContact recipient) {
        // Only messages with a file get a tag, and only once the tags are loaded; the recipient's
        // outer chat must be set.
        if (!message.hasFile()) {
            return;
        }
        FeedTagsState state = getTagsState();
        if (state instanceof FeedTagsState.Loaded) {
            FeedTagsState.Loaded loaded = (FeedTagsState.Loaded) state;
            String chatId = recipient.getOuterChat().getId();
            ChatTags chatTags = (ChatTags) loaded.getChatTags().get(chatId);
            if (chatTags != null) {
                List<FeedTag> tags = chatTags.getTags();
                // A chat with exactly one tag gives its name to the message; with none or several,
                // no tag is set.
                if (tags != null && tags.size() == 1) {
                    message.setTag(tags.get(0).getName());
                }
            }
        }
    }

    public final Boolean updateSentMessage(ChatMessage message) {
        String clientId = message.getClientId();
        String serverId = message.getServerId();
        // A message without a client id cannot be matched to a local send, so it counts as new.
        if (TextUtils.isEmpty(clientId)) {
            return Boolean.TRUE;
        }
        List<FeedItem> feedList = feedContainer.getFeedList();
        // The optimistic item with the same client id takes over the server id, text, dialog,
        // timestamps, reply and error data, and is published on messageSubject; false tells
        // getCreateMessageObservable not to add a second item.
        for (int index = 0; index < feedList.size(); index++) {
            FeedItem item = feedList.get(index);
            if (item instanceof FeedMessage) {
                FeedMessage feedMessage = (FeedMessage) item;
                if (feedMessage.getClientId().equals(clientId)) {
                    ChatDialog dialog = message.getDialog();
                    if (dialog != null) {
                        FeedContact lastSender = feedContainer.getLastSender();
                        FeedContact lastRecipient = feedContainer.getLastRecipient();
                        if (lastSender != null) {
                            lastSender.setSelectedTalksId(dialog.getId());
                        }
                        if (lastRecipient != null) {
                            lastRecipient.setSelectedTalksId(dialog.getId());
                        }
                    }
                    feedMessage.setId(message.getServerId());
                    ChatFile file = feedMessage.getFile();
                    if (file != null) {
                        String url = file.getUrl();
                        // The file id is taken from the server only while the local file has no
                        // URL yet.
                        if (url == null || url.isEmpty()) {
                            feedMessage.setFileId(message.getFileId());
                        }
                    }
                    feedMessage.setText(MessageContent.toText(message.getMessage()));
                    feedMessage.setDialog(dialog);
                    feedMessage.setCreatedAt(new Date(message.getCreatedTime()));
                    feedMessage.setEditedAt(message.getMsecEditedAt());
                    feedMessage.setReplyTo(ReplyHelper.map(message.getReplyTo(), accountCurrentHelper));
                    feedMessage.setErrorData(message.getChatMessageErrorData());
                    // A non-null error code other than "0" marks the message failed, whatever
                    // status the server sent.
                    if (message.getErrorCode() != null && !"0".equals(message.getErrorCode())) {
                        feedMessage.setStatus("failed");
                    } else {
                        feedMessage.setStatus(message.getStatus());
                    }
                    markDialogOpened(item);
                    Log.d("FeedInteractor", "has in feed list :: status=" + feedMessage.getStatus());
                    messageSubject.onNext(feedMessage);
                    return Boolean.FALSE;
                }
            }
        }
        // With no local item, the message is only new when neither its client id nor its server id
        // belongs to a send from here: a message from another user with an unknown client id gives
        // true.
        return !(pendingClientIds.contains(clientId) || sentServerIds.contains(serverId));
    }

    public final caltarex.zi0.e<? extends FeedContacts> createChatObservable(FeedContact recipient,
            FeedContacts contacts) {
        caltarex.zi0.e<FeedContacts> result = caltarex.zi0.e.U(contacts);
        FeedContact.Type type;
        // A null recipient is treated as a group, so it can only lead to an inner chat.
        if (recipient == null) {
            type = FeedContact.Type.GROUP;
        } else {
            type = recipient.getType();
        }
        // A CONTACT recipient with a pending contact gets a new outer chat; without a pending
        // contact it falls through, and the second check excludes CONTACT, so the contacts come
        // back unchanged.
        if (type == FeedContact.Type.CONTACT) {
            ChatFilter contact = this.pendingContact;
            if (contact != null) {
                return contactRepository.createChat(contact).X(response -> {
                    CreateChatResponse.Data.Chat createdChat = response.getData().getChat();
                    recipient.updateUserId(createdChat.getUserId());
                    String token = createdChat.getToken();
                    String id = createdChat.getId();
                    // A reply with an id or a token is enough to register the chat: it becomes the
                    // recipient's outer chat, joins contacts and chatIds, and pendingContact is
                    // cleared so later sends reuse the chat.
                    if (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(id)) {
                        FeedChat chat = new FeedChat(id, token);
                        Log.d("FeedInteractor", "createChatObservable :: CREATED_CHAT: " + chat);
                        recipient.setOuterChat(chat);
                        contacts.addChat(chat);
                        addChatId(chat.getId());
                        contacts.putContact(recipient.getAmojoID(), recipient);
                        chatCreatedSubject.onNext(Boolean.TRUE);
                        this.pendingContact = null;
                    }
                    return contacts;
                });
            }
        }
        // Users and groups need the entity's inner chat; when there is none, one is created and
        // registered the same way.
        if (contacts.getInnerChat() == null && type != FeedContact.Type.CONTACT) {
            return contactRepository.createInnerChat(getEntityTypeCode()).X(chat -> {
                if (!TextUtils.isEmpty(chat.getId()) || !TextUtils.isEmpty(chat.getToken())) {
                    contacts.addChat(chat);
                    contacts.setInnerChat(chat);
                    addChatId(chat.getId());
                    chatCreatedSubject.onNext(Boolean.TRUE);
                }
                return contacts;
            });
        }
        return result;
    }

    public void subscribeToCreatedChat(FeedChat chat) {
        // Sends CHAT_ENTER for one chat regardless of chatsSubscribed and leaves that flag
        // unchanged.
        Log.d("FeedInteractor", "subscribeToCreatedChat :: SUBSCRIBE_TO_CREATED_CHAT_CALLS");
        SocketSubscribeRequest request = new SocketSubscribeRequest("CHAT_ENTER");
        request.addChat(chat.getToken(), chat.getId());
        SocketManager.send(request);
    }

    /**
     * Walks from the end, skips undated items, removes items older than time and stops at the
     * first dated item that is not older. For dates 300, 200, 100 and time 150 it removes 100,
     * stops at 200 and leaves 300 and 200.
     */
    public final void removeItemsBefore(List<FeedItem> items, long time) {
        for (int index = items.size() - 1; index >= 0; index--) {
            if (items.get(index).getCreatedAt() != null) {
                if (items.get(index).getCreatedAt().getMillis() >= time) {
                    return;
                }
                items.remove(index);
            }
        }
    }

    public final void updateDialogState(String chatId, int dialogId, boolean open, boolean close) {
        // When close is true it takes precedence over open for a matching chat.
        for (FeedChat chat : feedContainer.getFeedContacts().getChatsList()) {
            if (chat.getId() != null && chat.getId().equals(chatId)) {
                if (close) {
                    // On close, a chat whose outer contact is not multi-dialog loses its current
                    // dialog, and the closed id is removed from the dialog list in every case.
                    if (chat.getOuterContact() != null && !chat.getOuterContact().isMultiDialog()) {
                        chat.setDialog(null);
                    }
                    Iterator<ChatDialog> iterator = chat.getDialogs().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getId() == dialogId) {
                            iterator.remove();
                        }
                    }
                    continue;
                }
                if (open) {
                    // On open, a multi-dialog chat gets the dialog added to its list unless an
                    // equal one is there; any other chat gets it as its current dialog.
                    ChatDialog dialog = new ChatDialog(dialogId, true);
                    if (chat.getOuterContact() != null && chat.getOuterContact().isMultiDialog()) {
                        if (!chat.getDialogs().contains(dialog)) {
                            chat.getDialogs().add(dialog);
                        }
                        continue;
                    }
                    chat.setDialog(dialog);
                }
            }
        }
    }

    @Override
    public void readMessage(List<String> chatIdList, List<Integer> dialogIds, long readAt) {
        // A read is only posted with at least one chat id, at least one dialog id and a
        // non-negative time, so a readAt of 0 is still sent.
        if (chatIdList != null && !chatIdList.isEmpty() && dialogIds != null && !dialogIds.isEmpty() && readAt >= 0L) {
            readMessagePost(new ReadMessageRequest(chatIdList, dialogIds, readAt));
        }
    }

    @Override
    public FeedInteractor reset() {
        // Clears the container, item lists, counters and paging flag and disconnects the socket;
        // chatIds, the cached socket observables, chatsSubscribed and timelineSubscriptions are
        // left as they are.
        feedContainer = new FeedContainer();
        feedItems = new ArrayList<>();
        subscriptions = new ArrayList<>();
        chatMessageCount = 0;
        pageNumber = 0;
        timelineItemCount = 0;
        amoChatCount = 0;
        hasMoreChats = true;
        feedDataRepository.reset();
        SocketManager manager = this.socketManager;
        if (manager != null) {
            manager.disconnect();
        }
        return this;
    }

    @Override
    public caltarex.zi0.e<FeedContainer> getSubscriptionsListObserver() {
        // Each signal from the first feed load fetches the subscribers for the current entity into
        // the current container on the computation scheduler.
        return feedLoadSubject.K(loaded -> getSubscriptionsList(entityType, entityId, feedContainer)
                .D0(rx.schedulers.Schedulers.computation()));
    }

    public final <T extends LeadEntity> List<kotlin.Pair<String, String>> mapToSubscriptionPairs(List<T> entities,
            String type) {
        // A null list gives an empty list, and the entity's own id is skipped because
        // getSubscriptionCards already adds it first.
        if (entities != null) {
            ArrayList<kotlin.Pair<String, String>> pairs = new ArrayList<>(entities.size());
            for (T entity : entities) {
                String id = entity.getId();
                if (!entityId.equals(id)) {
                    pairs.add(new kotlin.Pair<>(id, type));
                }
            }
            return pairs;
        }
        return new ArrayList<>();
    }

    public final Boolean updateFileLoadingStatus(FileLoadingStatus status) {
        String messageId = status.getMessageId();
        List<FeedItem> feedList = feedContainer.getFeedList();
        for (int index = 0; index < feedList.size(); index++) {
            FeedItem item = feedList.get(index);
            if (item instanceof FeedMessage) {
                FeedMessage message = (FeedMessage) item;
                // Only the first message with the same id and a file is updated, its loading
                // status built from the loaded and total values, and republished on
                // messageSubject.
                if (message.getId() != null && message.getId().equals(messageId) && message.getFile() != null) {
                    message.getFile().setLoadingStatus(
                            ChatFile.LoadingStatus.Factory.from(status.getLoaded(), status.getTotal()));
                    messageSubject.onNext(message);
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    public final ArrayList<kotlin.Pair<String, String>> getSubscriptionCards(LeadsResponse linked) {
        ArrayList<kotlin.Pair<String, String>> cards = new ArrayList<>();
        // The entity itself comes first with entityTypeName, followed by linked companies,
        // contacts, leads and customers. For lead 5 linked to contact 9 and to lead 5 itself, the
        // cards are (5, "lead") and (9, "contact").
        cards.add(new kotlin.Pair<>(entityId, entityTypeName));
        cards.addAll(mapToSubscriptionPairs(linked.getCompanies(), "company"));
        cards.addAll(mapToSubscriptionPairs(linked.getContacts(), "contact"));
        cards.addAll(mapToSubscriptionPairs(linked.getLeads(), "lead"));
        cards.addAll(mapToSubscriptionPairs(linked.getCustomers(), "customer"));
        return cards;
    }

    public final void updateSelectedTalk(FeedContact contact, CloseDialogData data) {
        if (contact != null) {
            FeedChat outerChat = contact.getOuterChat();
            // Only a contact whose selected talk is the closed dialog of its own outer chat is
            // changed; its selection moves to the chat's last opened dialog.
            if (outerChat != null && data.getChatId().equals(outerChat.getId())
                    && contact.getSelectedTalksId() == data.getDialogId()) {
                int lastOpenedDialog = outerChat.getLastOpenedDialog();
                // A multi-dialog contact whose chat has last opened dialog 0 gets its chat
                // disabled; any other case posts an enabled state.
                if (lastOpenedDialog == 0 && contact.isMultiDialog() && outerChat.getId() != null) {
                    chatDisableBus.post(new ChatDisableState(outerChat.getId(), true));
                } else if (outerChat.getId() != null) {
                    chatDisableBus.post(new ChatDisableState(outerChat.getId(), false));
                }
                contact.setSelectedTalksId(lastOpenedDialog);
            }
        }
    }

    @Override
    public void unsubscribeCards(kotlin.Pair<String, Long> card) {
        Map<String, Long> subscribeTimeMap = subscriptionRepository.getSubscribeTimeMap();
        // Cancels init's subscriptions and the last read request before the subscribe-time map is
        // rewritten.
        disposables.c();
        caltarex.zi0.m subscription = this.readMessageSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        HashMap<String, Long> remaining = new HashMap<>(subscribeTimeMap);
        HashMap<String, Long> removed = new HashMap<>();
        // Keys sharing the card's time value were subscribed together by subscribeOnCards and are
        // removed together, along with the card's own key. For {E: T1, C: T1, X: T2} and card (E,
        // T1), {X: T2} is kept and {E: T1, C: T1} is passed to the leave.
        for (Map.Entry<String, Long> entry : subscribeTimeMap.entrySet()) {
            String key = entry.getKey();
            Long value = entry.getValue();
            if (value.equals(card.getSecond())) {
                remaining.remove(key);
                removed.put(key, value);
            }
        }
        remaining.remove(card.getFirst());
        subscriptionRepository.setSubscribeTimeMap(remaining);
        if (entityTypeName != null) {
            sendLeaveForTimeline(removed);
        }
        // Leaving the chats, clearing the tags and clearing the inbox cards ends the remaining
        // per-entity subscriptions.
        leaveChats();
        chatTagsStore.clear();
        inboxSocketManager.clearSubscribeCard();
    }

    public final Map<String, List<ChatInfo>> applyDialogs(FeedContacts contacts, Map<String, List<ChatInfo>> dialogs) {
        for (Map.Entry<String, List<ChatInfo>> entry : dialogs.entrySet()) {
            // Dialog lists for chats not in the contacts, or empty lists, are skipped.
            FeedChat chat = (FeedChat) contacts.getChatsMap().get(entry.getKey());
            List<ChatInfo> infos = entry.getValue();
            if (chat != null && !infos.isEmpty()) {
                FeedContact outerContact = chat.getOuterContact();
                ChatInfo current = infos.get(0);
                List<ChatDialog> openDialogs = new ArrayList<>();
                for (ChatInfo info : infos) {
                    // A multi-dialog chat with origin "onlinechat" collects every info whose
                    // status is not 1 as its dialog list.
                    if ("onlinechat".equals(chat.getOrigin()) && outerContact != null && outerContact.isMultiDialog()) {
                        if (info.getStatus() != 1) {
                            openDialogs.add(new ChatDialog(info.getDialogId(), info.isOpen()));
                        }
                        continue;
                    }
                    // Other chats keep the last info whose status is not 1, starting from the
                    // first info: statuses 1, 0, 1 choose the second.
                    if (info.getStatus() != 1) {
                        current = info;
                    }
                }
                if (!openDialogs.isEmpty()) {
                    chat.setDialogs(openDialogs);
                }
                // When the chosen info still has status 1 no current dialog is set; for the
                // collected multi-dialog chats the choice stays on the first info.
                if (current.getStatus() != 1) {
                    chat.setDialog(new ChatDialog(current.getDialogId(), current.isOpen()));
                }
            }
        }
        return dialogs;
    }

    @Override
    public caltarex.zi0.e<FeedFlexibleItemTimelineViewModel> updateNote(FeedFlexibleItemTimelineViewModel model) {
        // After the update succeeds, the same model that was passed in is emitted.
        return noteRepository.updateNote(model).i(RxTransformers.reAuth(fileRepository)).X(result -> model);
    }

    @Override
    public caltarex.zi0.e<FeedItem> saveNote(NoteModel model, String noteText) {
        return noteRepository.createNote(model, noteText, entityType).i(RxTransformers.reAuth(fileRepository))
                .B(item -> {
                    // Creating a note is reported the same way as sending a message while the
                    // OPEN_DOWN_24_H restriction is active.
                    if (accountRestrictions.isActive() && accountRestrictions.getRestriction() == OpenDayRestriction.OPEN_DOWN_24_H) {
                        reportRepository.send(new ReportAction.MessageSent(entityId, entityType));
                    }
                });
    }

    public final void filterByFeedFilter(List<FeedItem> items, List<FeedFilterItem> filterItems) {
        boolean hideClientMessages = false;
        boolean hideInnerMessages = false;
        for (FeedFilterItem filterItem : filterItems) {
            // A disabled "with_clients" item hides items involving a CONTACT and a disabled
            // "inner_messages" item hides the rest, so with both disabled every item is removed.
            if ("with_clients".equals(filterItem.getCode()) && !filterItem.isEnabled()) {
                hideClientMessages = true;
            }
            if ("inner_messages".equals(filterItem.getCode()) && !filterItem.isEnabled()) {
                hideInnerMessages = true;
            }
        }
        // Walking backwards with the list iterator allows removal in place; the list passed in,
        // which is feedItems, is changed directly.
        ListIterator<FeedItem> iterator = items.listIterator(items.size());
        while (iterator.hasPrevious()) {
            FeedItem item = iterator.previous();
            FeedContact sender = item.getSender();
            FeedContact recipient = item.getRecipient();
            boolean withClient = sender != null && sender.getType() == FeedContact.Type.CONTACT
                    || recipient != null && recipient.getType() == FeedContact.Type.CONTACT;
            if (hideClientMessages && withClient) {
                iterator.remove();
                continue;
            }
            if (hideInnerMessages && !withClient) {
                iterator.remove();
            }
        }
    }

    public final caltarex.zi0.e<?> getAmoJoSocketEvent(SocketEvent event, String eventName) {
        // The amoJo socket handles all seven event names, and both message_updated and reaction
        // reload the message; other names return null.
        switch (eventName) {
            case "file_loading_updated":
                return getMessageFileUpdateObservable(event);
            case "message_delivery_status_changed":
                return getMessageStatusChangeObservable(event);
            case "chat_disabled":
                return getDisableChatObservable(event);
            case "close_dialog":
                return getCloseTalksObservable(event);
            case "message_updated":
            case "reaction":
                return getMessageUpdateObservable(event);
            case "message_created":
                return getCreateMessageObservable(event);
            default:
                return null;
        }
    }

    @Override
    public caltarex.zi0.e<Integer> observeUnmergeJobComplete() {
        // Emits the first value of each unmerge job whose second value is 8.
        return unmergeRepository.observeJobs().H(job -> ((Integer) job.getSecond()).intValue() == 8)
                .X(job -> (Integer) job.getFirst());
    }

    public final caltarex.zi0.e<FeedContainer> getAmoJoWebSocketObservable(Long time) {
        // An error clears the cached field so that the next observeFeedUpdates call builds a new
        // socket observable.
        return socketManager.observeEvents().A(error -> {
                    amoJoSocketObservable = null;
                })
                .B(event -> {
                    Log.d("FeedInteractor", "getAmoJoWebSocketObservable :: CALLS :: event - " + event);
                    // A disconnect also clears chatsSubscribed, so enterChats sends CHAT_ENTER
                    // again after the reconnect.
                    if (event instanceof RxObjectEventDisconnected) {
                        amoJoDisconnected = true;
                        chatsSubscribed = false;
                        feedContainer.setAmoJoChatDisconnected(true);
                    }
                })
                .D(() -> {
                    amoJoDisconnected = false;
                })
                .K(event -> {
                    // While disconnected, events are not dispatched; any event other than a
                    // connect only reports the disconnected state.
                    if (amoJoDisconnected) {
                        Log.d("FeedInteractor", "getAmoJoWebSocketObservable: DISCONNECTED");
                        if (event instanceof RxObjectEventConnected) {
                            // The reload fetches the newest page from offset 0 and inserts it at
                            // the top; the saved count is added back afterwards, so 50 items
                            // before and 3 reloaded give an offset of 53.
                            int previousCount = chatMessageCount;
                            chatMessageCount = 0;
                            feedContainer.setAmoJoChatDisconnected(false);
                            feedContainer.setMergeOff(false);
                            enterChats();
                            // The reload is wrapped together with a condition on
                            // !feedContainer.isFullyLoaded().
                            return caltarex.zi0.k.a(getChatsOnly(chatIds, false).l0(error -> {
                                        // An empty or exhausted reload still ends the reconnect,
                                        // with merging switched off for the container; any other
                                        // error is passed on.
                                        if (!(error instanceof EmptyResultException)
                                                && !(error instanceof NoMoreContentException)) {
                                            return caltarex.zi0.e.G(error);
                                        }
                                        feedContainer.setMergeOff(true);
                                        return caltarex.zi0.e.U(feedContainer);
                                    }), () -> !feedContainer.isFullyLoaded())
                                    .B(container -> {
                                        chatMessageCount += previousCount;
                                        amoJoDisconnected = false;
                                        // The strategy marks the container as holding messages
                                        // reloaded after a reconnect.
                                        feedContainer.setSocketBehaviourStrategy(SocketBehaviour.MESSAGES_AFTER_RECONNECT);
                                    });
                        }
                        feedContainer.setAmoJoChatDisconnected(true);
                        return caltarex.zi0.e.U(feedContainer);
                    }
                    return getSocketEventObservable(event, 2);
                });
    }

    @Override
    public void setLastEventTime(long seconds) {
        // Seconds are turned into milliseconds before the F(1) step, so 1000 seconds become
        // 1,000,000 milliseconds there.
        Long time = new DateTime(seconds * 1000L).F(1).getMillis();
        lastEventTimeSubject.onNext(time);
    }

    public final caltarex.zi0.e<?> getAmoMessengerSocketEvent(SocketEvent event, String eventName) {
        // The messenger socket handles three event names; the other amoJo event names return null
        // here.
        switch (eventName) {
            case "message_delivery_status_changed":
                return getMessageStatusChangeObservable(event);
            case "chat_disabled":
                return getDisableChatObservable(event);
            case "message_created":
                return getCreateMessageObservable(event);
            default:
                return null;
        }
    }

    @Override
    public void onNewTranscriptionRequest(TranscriptionRequest request) {
        transcriptionRequests.put(request.getId(), request);
        // The timer runs one second longer than the request's timeout, 31 seconds for a timeout of
        // 30, and removes the request when it fires.
        caltarex.zi0.e<Long> timeout = caltarex.zi0.e.R0(request.getTimeoutSeconds() + 1L, TimeUnit.SECONDS)
                .B(tick -> transcriptionRequests.remove(request.getId()));
        // A matching result removes the request and emits Constants.LONG_MARKER, so
        // getErrorTranscriptionObservable does not treat it as a timeout.
        caltarex.zi0.e<Long> result = transcriptionResultSubject.H(received -> request.getId().equals(received.getId()))
                .X(received -> {
                    transcriptionRequests.remove(request.getId());
                    return Constants.LONG_MARKER;
                });
        // The value from the timer and result branches is wrapped with the request id and list
        // position and published on transcriptionSubject.
        disposables.a(caltarex.zi0.e.a(timeout, result).H0(1)
                .z0(time -> transcriptionSubject.onNext(new TranscriptionResult(request.getId(), time,
                        request.getPosition())), error -> { }));
    }

    public final caltarex.zi0.e<FeedContainer> getAmoMessengerSocketObservable(Long time) {
        // Works like the amoJo observable without touching chatsSubscribed or merge state;
        // amoChatCount is saved, zeroed and restored around the reload.
        return eventRepository.observeEvents().A(error -> {
                    amoMessengerSocketObservable = null;
                })
                .B(event -> {
                    if (event instanceof RxObjectEventDisconnected) {
                        amoMessengerDisconnected = true;
                        feedContainer.setAmoMessengerChatDisconnected(true);
                    }
                })
                .D(() -> {
                    amoMessengerDisconnected = false;
                })
                .K(event -> {
                    if (amoMessengerDisconnected) {
                        if (event instanceof RxObjectEventConnected) {
                            int previousCount = amoChatCount;
                            amoChatCount = 0;
                            feedContainer.setAmoMessengerChatDisconnected(false);
                            return caltarex.zi0.k.a(getChatsOnly(chatIds, false), () -> !feedContainer.isFullyLoaded())
                                    .B(container -> {
                                        amoChatCount += previousCount;
                                        amoMessengerDisconnected = false;
                                    });
                        }
                        feedContainer.setAmoMessengerChatDisconnected(true);
                        return caltarex.zi0.e.U(feedContainer);
                    }
                    return getSocketEventObservable(event, 1);
                });
    }

    @Override
    public caltarex.zi0.e<Object> observeDialog(String chatId, int dialogId) {
        return chatStore.observeDialog(chatId, dialogId);
    }

    @Override
    public caltarex.zi0.e<FeedContainer> refreshFeed(boolean reloadContacts) {
        // A refresh also checks editability on the first load, unlike loadFeed.
        return getFeed(true, reloadContacts);
    }

    // Merges the timeline page with the current chat page: items are sorted by date, date headers are
    // inserted between days and neighbouring groupable timeline items get additional paddings.
    public rx.functions.Func4<FeedContainer, List<FeedItem>, List<FeedItem>, Long, FeedContainer> getFeedMergeFunction() {
        return (container, timelineItems, chatItems, time) -> {
            // A positive time trims both lists from their older end before merging.
            if (time > 0L) {
                removeItemsBefore(chatItems, time);
                removeItemsBefore(timelineItems, time);
            }
            FeedFilter filter = feedDataRepository.getFilterStore().getFilter(entityType);
            if (filter != null) {
                filterByFeedFilter(chatItems, filter.getItems());
            }
            // The chat window starts at chatMessageCount and holds up to 25 items: with 60 items
            // and a count of 25 it covers items 25 to 49, and with a count of 70 it is empty.
            int end = Math.min(chatItems.size(), chatMessageCount + 25);
            List<FeedItem> chatPage = chatItems.subList(Math.min(chatMessageCount, chatItems.size()), end);
            List<FeedItem> merged = new ArrayList<>(chatPage);
            merged.addAll(new ArrayList<>(timelineItems));
            // Newest items come first; a null date in the second item makes the pair compare as
            // equal.
            Collections.sort(merged, (first, second) -> second.getCreatedAt() != null
                    ? second.getCreatedAt().compareTo(first.getCreatedAt()) : 0);
            // Only 25 items form the page; the counters only count page items, so chat and
            // timeline items left out appear again in the next window and the next timeline
            // request.
            List<FeedItem> page = merged.subList(0, Math.min(merged.size(), 25));
            if (container == null) {
                container = new FeedContainer();
                container.setFeedContacts(new FeedContacts());
            }
            ListIterator<FeedItem> iterator = page.listIterator();
            List<FeedItem> currentItems = new ArrayList<>(container.getFeedList());
            DateTime day = null;
            FeedItem item = null;
            boolean previousGrouped = false;
            boolean dateInserted = false;
            // The grouping state continues from the last real item already in the list, skipping a
            // trailing date header.
            if (currentItems.size() > 0) {
                FeedItem last = currentItems.get(currentItems.size() - 1);
                if (last instanceof DateFeedItem) {
                    last = currentItems.size() > 1 ? currentItems.get(currentItems.size() - 2) : null;
                }
                previousGrouped = last instanceof FeedTimelineItem && ((FeedTimelineItem) last).getEntity().isGroupable();
            }
            while (iterator.hasNext()) {
                item = iterator.next();
                DateTime createdAt = item.getCreatedAt();
                boolean grouped;
                // The first dated item sets day from createdAt.r0() and removes any item equal to
                // a header for that day from the container, so the header can be added again after
                // this page.
                if (day == null) {
                    if (createdAt != null) {
                        day = createdAt.r0();
                        FeedItem dateItem = new DateFeedItem();
                        dateItem.setCreatedAt(day);
                        container.getFeedList().remove(dateItem);
                    }
                    grouped = previousGrouped;
                } else if (day.compareTo(createdAt) > 0) {
                    item = new DateFeedItem();
                    item.setCreatedAt(day);
                    iterator.previous();
                    iterator.add(item);
                    if (createdAt != null) {
                        day = createdAt.r0();
                    }
                    grouped = false;
                    dateInserted = true;
                } else {
                    dateInserted = false;
                    grouped = previousGrouped;
                }
                // Each counted item moves the offset of its kind on, which is where the next chat
                // window and timeline page start.
                switch (item.getType()) {
                    case CHAT_MESSAGE:
                        chatMessageCount++;
                        grouped = false;
                        break;
                    case AMO_CHAT:
                        amoChatCount++;
                        grouped = false;
                        break;
                    case TIMELINE:
                        timelineItemCount++;
                        if (item instanceof FeedTimelineItem) {
                            TimelineEntity entity = ((FeedTimelineItem) item).getEntity();
                            grouped = entity != null && entity.isGroupable();
                        }
                        break;
                    default:
                        break;
                }
                // grouped can only differ from previousGrouped after the TIMELINE branch set it
                // from a FeedTimelineItem, so the cast holds for the first item of a grouped run.
                if (grouped && !previousGrouped) {
                    ((FeedTimelineItem) item).setBottomAdditionalPadding(true);
                }
                previousGrouped = grouped;
            }
            container.addItems(page, -1);
            // Unless the last step was a header, a header for the last day is moved to the end of
            // the list, and a run still grouped there gives its last item top padding.
            if (!dateInserted && !page.isEmpty()) {
                FeedItem dateItem = new DateFeedItem();
                dateItem.setCreatedAt(day);
                List<FeedItem> feedList = container.getFeedList();
                feedList.remove(dateItem);
                feedList.add(dateItem);
                if (previousGrouped) {
                    ((FeedTimelineItem) item).setTopAdditionalPadding(true);
                }
            }
            return container;
        };
    }

    public final caltarex.zi0.e<Integer> getTypingThrottleObservable() {
        // typingSubject's values go through K0 with a five-second argument, and each emission
        // triggers one typing request in initializeInputTypingListener.
        return typingSubject.j0().K0(5L, TimeUnit.SECONDS);
    }

    public caltarex.zi0.e<List<FeedItem>> getTimelineItems() {
        return loadTimelineItems();
    }

    public final caltarex.zi0.e<List<FeedItem>> loadTimelineItems() {
        // The page of 25 timeline items starts at timelineItemCount, which the merge function
        // advances.
        return feedDataRepository.getTimeline(entityId, filterKey, entityType, timelineItemCount, 25);
    }

    @Override
    public caltarex.zi0.e<ReportEntity.Result> cancelMerge(String mergeId) {
        return noteRepository.cancelMerge(mergeId);
    }

    public void enterChats() {
        // Needs the container's contacts; it only sends while chatsSubscribed is false.
        sendChatsSubscription("CHAT_ENTER", feedContainer.getFeedContacts().getChatsList());
    }

    @Override
    public caltarex.zi0.e<Transcription> getTranscription(String messageId) {
        return chatRepository.getTranscription(messageId);
    }

    @Override
    public caltarex.zi0.e<String> getVkVideoUrl(String url) {
        return chatRepository.getVkVideoUrl(url);
    }

    @Override
    public caltarex.zi0.e<FeedMessage> getMessageChanges() {
        // Emits the patched optimistic messages from updateSentMessage and the messages updated by
        // updateFileLoadingStatus.
        return messageSubject.b();
    }

    @Override
    public caltarex.zi0.e<FeedFilter> observeFeedFilter() {
        return feedDataRepository.observeFeedFilter(entityType);
    }

    @Override
    public void setPendingContact(ChatFilter contact) {
        // Goes into the pending-contact pipeline started by init, so it has no effect before init.
        contactSubject.onNext(contact);
    }

    public Boolean isNotTask(TimelineEvent event) {
        return event != null && !event.isTask();
    }

    @Override
    public FeedConfig getFeedConfig() {
        return feedConfig;
    }

    public Boolean isTaskType(TimelineEvent event) {
        // An event counts as a task when its object type code is "tasks"; the event's object type
        // must be set.
        return event != null && "tasks".equals(event.getObjectType().getCode());
    }

    @Override
    public caltarex.zi0.e<FeedContainer> loadFeed() {
        return getFeed(false, false);
    }

    public final caltarex.zi0.e<Boolean> addChatUsers(FeedContacts contacts, String amojoId, FeedChat chat) {
        // Adds the current user and the contact with the given amojo id to the chat when they are
        // missing from it.
        return addAmoJoUser(chat, contacts.getMe(), contacts.getContactByAmojoId(amojoId));
    }

    @Override
    public caltarex.zi0.e<Void> postReaction(String messageId, String reaction) {
        return chatRepository.postReaction(messageId, reaction);
    }

    @Override
    public ChatInfo getDialogInfo(String chatId, int dialogId) {
        return chatStore.getDialogInfo(chatId, dialogId);
    }

    @Override
    public FeedTagsState getTagsState() {
        // Read by setInstagramTag to find the single tag of a chat.
        return chatTagsStore.getState();
    }

    @Override
    public void setChats(List<String> chatIds) {
        this.chatIds = chatIds;
    }

    @Override
    public caltarex.zi0.e<FeedContainer> observeFeed() {
        return feedSubject.b();
    }

    @Override
    public void typing() {
        // Each call pushes 1; the typing sender set up by initializeInputTypingListener sends the
        // signal.
        typingSubject.onNext(1);
    }

    @Override
    public caltarex.zi0.e<UploadState> observeFileUploadState() {
        return uploadRepository.observeFileUploadState();
    }
}
