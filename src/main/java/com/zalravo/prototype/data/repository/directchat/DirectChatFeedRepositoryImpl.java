/*
 * Backs a direct chat screen by joining messages and contacts kept in realmRepository with server
 * calls through the chat interactors and with events from the websocket client. The shared
 * chatIdListener carries the chat id chosen in getMessagesObservable to getNextPage and
 * getSocketNotifications, so reInit, which creates it, has to run before those methods. Server
 * pages and socket messages pass through MessageTransformer, which resolves authors and recipients
 * against the current contacts and stores the result, while getArrayListObservable rebuilds the
 * feed from storage. Sending first stores a local copy of the message, then stores the server's
 * copy under the same client id or marks the local copy failed.
 */
package com.zalravo.prototype.data.repository.directchat;

import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import caltarex.rj0.a;
import caltarex.rj0.b;
import androidx.core.util.Pair;
import caltarex.zi0.e;
import caltarex.zi0.m;
import app.account.AccountRepository;
import app.attachments.Attachment;
import app.chat.AttachmentConverter;
import app.chat.ChatFeedItem;
import caltarex.chat.Message;
import caltarex.chat.ReplyMarkup;
import app.chatapi.ChatUserInfo;
import app.dialog2.ChatUsersResponse;
import app.chatapi.ReadMessageRequest;
import caltarex.chat3.ChatService;
import app.chatusers.ChatUser;
import app.errors.ApiException;
import app.errors.EmptyResultException;
import app.badge.InboxUpdateEvent;
import app.feed.ChatItem;
import caltarex.x6.ChatMessage;
import app.feed.FeedContacts;
import app.feed.FeedContainer;
import app.feed.FeedMessage;
import caltarex.chat2.ChatInteractor;
import caltarex.chat2.MessagesUseCase;
import app.repository.DirectChatFeedRepository;
import app.socket.RxFilters;
import app.socket.SocketEvent;
import app.socket.TypingSocketEvent;
import app.socket.WebsocketClientManager;
import app.socketmessages.SocketMessage;
import caltarex.typing.TypingEvent;
import app.account.AccountEntityRepository;
import app.users.CachedGroup;
import app.util.ClientIdGenerator;
import app.chat.icons.Logger;
import app.chat.icons.ResourceUtils;

import com.zalravo.prototype.data.mappers.groupChat.ChatParticipantItemsMapper;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.repository.directchat.realm.DirectChatRealmRepository;
import com.zalravo.prototype.data.repository.notification.UserOnlineStatusRepository;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.data.util.escape.EscapeGsonConverter;
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;
import com.zalravo.prototype.domain.exceptions.NoMoreContentException;
import com.zalravo.prototype.domain.exceptions.UserNotFoundException;
import com.zalravo.prototype.presentation.modules.directchat.model.database.DirectMessageRealmEntity;
import com.appunite.websocket.rx.object.messages.RxObjectEventConnected;
import com.appunite.websocket.rx.object.messages.RxObjectEventDisconnected;
import com.appunite.websocket.rx.object.messages.RxObjectEventMessage;
import com.obviren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DirectChatFeedRepositoryImpl implements DirectChatFeedRepository {

    private final DirectChatRealmRepository realmRepository;
    private final MessagesUseCase chatMessagesInteractor;
    private final SharedPreferencesHelper sharedPreference;
    private final DomainManager domainManager;
    private final ChatService chatManagerInteractor;
    private final WebsocketClientManager websocketClientManager;
    private final ChatInteractor postChatMessageInteractor;
    private final AccountRepository accountCurrentInteractor;
    private final NetworkConnectionCheckUtils connectionCheckUtils;
    private final ChatParticipantItemsMapper chatParticipantItemsMapper;
    private final EscapeGsonConverter gsonConverter;
    private final UserOnlineStatusRepository userOnlineStatusRepository;
    /**
     * The looper of this thread backs every AndroidSchedulers.from scheduler made in this class,
     * except where a caller passes its own HandlerThread to sendMessage or getNextPage.
     */
    private final HandlerThread bgThread;
    private final DirectChatEntityMapper directChatEntityMapper;

    /**
     * Holds the chat id the feed shows. It is assigned only in reInit, fed by
     * getMessagesObservable and ChatIdNotifyOnce, and read by getNextPage and getChatIdWithDelay.
     * A null is pushed when chat creation fails with an error that is not an ApiException.
     */
    private a<String> chatIdListener;
    /**
     * Carries (userId, new chat id) pairs once a chat created for a user has that user saved;
     * getChatIdCreationObservable picks the pair for one user. Like chatIdListener it is assigned
     * only in reInit.
     */
    private b<Pair<String, String>> chatCreationSubject;
    /**
     * Last container built by mergeMessagesWithContacts, kept only to set the changed flag on the
     * next one.
     */
    private FeedContainer directChatFeedContainer;
    /**
     * Receives each connectivity result while the reInit subscription runs, and false when chat
     * creation fails with a network error; getConnectionObservable hands it out.
     */
    private final a<Boolean> connectionListener;
    private m connectionSubscription;
    private m readMessageSubscription;
    /**
     * Set when the socket reports a disconnect or the connectivity check reports no connection;
     * the next socket connect event clears it and, if it was set, reloads the first page.
     */
    private boolean isDisconnected = false;

    /**
     * Set after the first contact-count failure in getUsers starts an account update; from then on
     * a count below two ends in UserNotFoundException instead of another update. Nothing in this
     * class resets it.
     */
    private boolean updateAccauntForFindUser = false;

    private m newTypingSubscription;
    /**
     * Shared output for typing events from newTyping and for the legacy events built from socket
     * messages in getSocketNotifications; newTyping returns this same subject.
     */
    private final b<TypingEvent> typingSocketSubject = b.i1();
    /**
     * Receives a 1 for each typing() call; only the arrival matters, since
     * initInputTypingSubscription ignores the value.
     */
    private final b<Integer> typingInputSubject = b.i1();
    private m typingInputSubscription;

    public DirectChatFeedRepositoryImpl(DirectChatRealmRepository realmRepository,
                                        MessagesUseCase chatMessagesInteractor,
                                        SharedPreferencesHelper sharedPreference,
                                        DomainManager domainManager,
                                        ChatService chatManagerInteractor,
                                        WebsocketClientManager websocketClientManager,
                                        ChatInteractor postChatMessageInteractor,
                                        AccountRepository accountCurrentInteractor,
                                        NetworkConnectionCheckUtils connectionCheckUtils,
                                        ChatParticipantItemsMapper chatParticipantItemsMapper,
                                        EscapeGsonConverter gsonConverter,
                                        UserOnlineStatusRepository userOnlineStatusRepository,
                                        HandlerThread bgThread,
                                        DirectChatEntityMapper directChatEntityMapper) {
        this.realmRepository = realmRepository;
        this.chatMessagesInteractor = chatMessagesInteractor;
        this.sharedPreference = sharedPreference;
        this.domainManager = domainManager;
        this.chatManagerInteractor = chatManagerInteractor;
        this.websocketClientManager = websocketClientManager;
        this.postChatMessageInteractor = postChatMessageInteractor;
        this.accountCurrentInteractor = accountCurrentInteractor;
        this.connectionCheckUtils = connectionCheckUtils;
        this.chatParticipantItemsMapper = chatParticipantItemsMapper;
        this.gsonConverter = gsonConverter;
        this.userOnlineStatusRepository = userOnlineStatusRepository;
        this.bgThread = bgThread;
        this.directChatEntityMapper = directChatEntityMapper;
        // Built here rather than in reInit, so holders of getConnectionObservable keep one
        // instance across reInit calls.
        connectionListener = a.i1();
    }

    @Override
    public void clear() {
        // Only the connectivity and read-receipt subscriptions are cancelled; the typing
        // subscriptions stay until their init methods replace them. readMessageSubscription holds
        // only the latest read request, so earlier ones are not reached here.
        if (connectionSubscription != null) {
            connectionSubscription.unsubscribe();
        }
        if (readMessageSubscription != null) {
            readMessageSubscription.unsubscribe();
        }
    }

    @Override
    public e<FeedContainer> getMessagesObservable(final String chatId,
                                                  final List<String> userIds) {
        // Side check on connectivity: the first lambda inverts the flag and the second stores its
        // argument as direct offline mode, which getSocketNotifications later reads to choose
        // between a reload that replaces stored messages with RECONNECT and a plain ONLINE. Errors
        // go to the empty handler.
        connectionCheckUtils.isThereInternetConnectionAsync().H0(1).X(isWork -> !isWork)
                .z0(isJustOffline -> {
                    sharedPreference.setDirectOfflineMode(isJustOffline);
                }, throwable -> {
                });

        // The lambda chooses between creating a chat for the first user in userIds and loading an
        // existing chat. With an empty chatId, userIds must hold at least one entry, or get(0)
        // throws.
        return e.q(() -> {
            if (TextUtils.isEmpty(chatId)) {
                String userId = userIds.get(0);

                // Any value other than -1 selects the chat type: 0 gives chatType 1, and for
                // example 1 gives chatType 0.
                return realmRepository.isUserBot(userId, domainManager.getAccountId()).F0(isNotBot -> {
                    if (isNotBot == -1) {
                        return e.G(new UserNotFoundException());//No user
                    }
                    int chatType = isNotBot == 0 ? 1 : 0;

                    // The server call is given the IO scheduler and the rest of this chain the
                    // bgThread looper scheduler.
                    return chatManagerInteractor.createDirectChat(userId, chatType)
                            .D0(rx.schedulers.Schedulers.io())
                            .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                            .F0((
                                    chatData) -> {
                                // The other user is saved as a ChatUser with type 0 and both flags
                                // true, with isAdmin true, and only then is the pair pushed, so
                                // listeners of getChatIdCreationObservable get the chat id after
                                // its user is stored. The lambda after it hands chatData on
                                // unchanged.
                                Pair<String, String> chatIdPair = new Pair<>(userId, chatData.getId());
                                return realmRepository.saveChatUsers(chatData.getId(),
                                        Collections.singletonList(new ChatUser(userId, 0, true, true)),
                                        sharedPreference.getAccountId(),
                                        true).B(v2 -> chatCreationSubject.onNext(chatIdPair))
                                        .X(v2 -> chatData);
                            }).F0(chatData -> {
                        // Publishes the new id so getNextPage and the socket stream can start for
                        // it, then loads the feed from storage.
                        final String chatId1 = chatData.getId();
                        chatIdListener.onNext(chatId1);
                        return getArrayListObservable(chatId1);
                    }).l0(throwable -> {
                        // Network failures also push false to connectionListener. An ApiException
                        // goes on as an error; any other failure pushes a null chat id, which
                        // getChatIdWithDelay rejects and getNextPage turns into CHAT_ID_FAILED,
                        // and loads the stored feed keyed by the user id instead.
                        if (NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
                            connectionListener.onNext(false);
                        }

                        if (throwable instanceof ApiException) {
                            return e.G(throwable);
                        } else {
                            chatIdListener.onNext(null);
                            return getArrayListObservable(userId);
                        }
                    });
                });
            } else {
                // Known chat: the id is published and its stored feed loaded, with no server call.
                chatIdListener.onNext(chatId);
                return getArrayListObservable(chatId);
            }
        });
    }

    @Override
    public e<AccountEntityRepository> getUserById(final String userId) {
        // Pairs the live online map with the stored user: the lambdas look up userId in the map,
        // reject missing entries and take the online flag, and the combiner writes that flag onto
        // the stored user object and returns it.
        return e.e(userOnlineStatusRepository.observeUsersOnlineState()
                        .X(map -> map.get(userId))
                        .H((chatUserDB) -> chatUserDB != null)
                        .X((chatUserDB) -> chatUserDB.isOnline())
                        .w(),
                        realmRepository.getUserById(userId),
                        (isOnline, chatUser) -> {
                            chatUser.setOnline(isOnline);
                            return chatUser;
                        })
                .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()));
    }

    @Override
    public e<Void> deleteChatUsers(String chatId, List<ChatUser> chatUsers) {
        // A null or empty list returns a null value at once, without a storage call.
        if (chatUsers == null || chatUsers.isEmpty()) {
            return e.U(null);
        }
        return realmRepository.deleteChatUsers(chatId, chatUsers, domainManager.getAccountId())
                .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()));
    }

    /**
     * A USER recipient is swapped for the contact with the same id from the feed contacts, which
     * is null if absent; other types and a null recipient pass through unchanged.
     */
    private ChatMessage getRecipient(ChatMessage recipient,
                                     FeedContacts armFeedContacts) {
        if (recipient != null && recipient.getType() == ChatMessage.Type.USER) {
            return armFeedContacts.getContact(recipient.getId());
        }
        return recipient;
    }

    @Override
    public e<Integer> getFailedMessagesCountObservable(String chatId) {
        // An empty chat id, as for a chat not created yet, yields -1 rather than a count from
        // storage.
        return e.q(() -> {
            if (!TextUtils.isEmpty(chatId)) {
                return realmRepository.getFailedCountObservable(chatId, domainManager.getAccountId());
            } else {
                return e.U(-1);
            }
        });
    }

    @Override
    public e<ChatUsersResponse.UsersData> getGroupChatUsersIdsByChatId(String chatId) {
        // Goes to the server with no local fallback; getGroupChatUsersIdsByChatIdCached is the
        // stored counterpart.
        return chatManagerInteractor.getChatUsersByChatId(chatId);
    }

    @Override
    public e<FeedContainer> getArrayListObservable(final String chatId) {
        // Pairs stored messages with contacts from getUsers, count check on, and merges them into
        // a FeedContainer. The key can be a user id, since getMessagesObservable passes one when
        // chat creation fails.
        return e.e(realmRepository.getMessages(chatId, domainManager.getAccountId()),
                        getUsers(chatId, true),
                        (feedMessageRealmEntities, armFeedContacts) -> mergeMessagesWithContacts(feedMessageRealmEntities, armFeedContacts))
                .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()));
    }

    @Override
    public e<Void> deleteMessage(String s) {
        // Passed straight to storage with no scheduler set here.
        return realmRepository.deleteMessage(s);
    }

    @Override
    public e<InboxUpdateEvent> getNextPage(final int limit, final int offset) {
        // An empty or null id yields CHAT_ID_FAILED. isCheckOffset is true here, so a request at
        // offset 0 replaces the chat's stored messages through dropAndSave, while offset 50 adds
        // to them.
        return chatIdListener.F0((chatId) -> {
            if (TextUtils.isEmpty(chatId)) {
                return e.U(InboxUpdateEvent.CHAT_ID_FAILED);
            }
            return getNextPage(limit, offset, bgThread, chatId, true);
        });
    }

    @Override
    public void sendConnectionMessage(String amojoChatId, String chatId) {
        // Builds a CHAT_ENTER message carrying amojoChatId and chatId as one field, and sends it
        // through the static send of WebsocketClientManager rather than the injected instance.
        SocketMessage message = new SocketMessage("CHAT_ENTER");
        message.addField(amojoChatId, chatId);
        WebsocketClientManager.send(message);
    }

    @Override
    public void sendDisconnectionMessage(String amojoChatId, String chatId) {
        // Counterpart of sendConnectionMessage with CHAT_LEAVE and the same field.
        SocketMessage message = new SocketMessage("CHAT_LEAVE");
        message.addField(amojoChatId, chatId);
        WebsocketClientManager.send(message);
    }

    @Override
    public e<InboxUpdateEvent> sendMessage(ChatMessage recipient, ChatFeedItem chatMessage, String dialogId, boolean isGroup) {
        // Takes the chat id from the item itself and uses the class's own bgThread; dialogId
        // becomes amojoChatId.
        return sendMessage(chatMessage.getChatId(), dialogId, recipient, chatMessage, bgThread, isGroup);
    }

    public e<Boolean> getConnectionObservable() {
        return connectionListener;
    }

    @Override
    public void readMessage(List<String> messageIds,
                            List<Integer> msgIds,
                            long updatedAt) {
        // A read request goes out only when both id lists are non-empty and updatedAt is zero or
        // below; msgIds only gates the call, and the request carries messageIds with null and 0L.
        // For example two message ids, one msg id and updatedAt 0 send a request, while updatedAt
        // 5 sends nothing.
        if (messageIds != null && !messageIds.isEmpty()
                && msgIds != null && !msgIds.isEmpty() && updatedAt <= 0) {
            readMessagePost(new ReadMessageRequest(messageIds, null, 0L));

        }
    }

    @Override
    public void typing() {
        // Nothing reaches the server unless initInputTypingSubscription is active.
        typingInputSubject.onNext(1);
    }

    /**
     * Makes sure the recipient is a user and subscriber of the current chat before sending. The
     * result is true when nothing was needed or the user-add call succeeded; any error in the
     * server calls yields false, and sendMessageWithChatId then stores the message as failed
     * instead of posting it.
     */
    private e<Boolean> checkRecipientChatState(ChatMessage recipient,
                                               String currentChatId,
                                               String amojoChatId,
                                               HandlerThread threadBG) {

        // Arrays::asList packs the two stored id lists so that index 0 holds user ids and index 1
        // subscriber ids, the layout both later steps index into.
        return e.c1(realmRepository.getUserIdsByChatId(currentChatId, sharedPreference.getAccountId()),
                realmRepository.getSubscriberIdsByChatId(currentChatId, sharedPreference.getAccountId()),
                Arrays::asList)
                .D0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                .F0(usersByChat -> {
                    // A recipient in neither list is first saved locally as a ChatUser, type 0 for
                    // USER and 1 for any other type, with both flags false. The lists read before
                    // that save are passed on, so the next step still sees the recipient as
                    // missing and adds them on the server.
                    if (usersByChat != null
                            && recipient != null
                            && (!usersByChat.get(0).contains(recipient.getId()) &&
                            !usersByChat.get(1).contains(recipient.getId()))) {
                        return realmRepository.saveChatUsers(currentChatId, Collections
                                        .singletonList(new ChatUser(recipient.getId(), recipient.getType() == ChatMessage.Type.USER ? 0 : 1, false, false)),
                                sharedPreference.getAccountId(), false)
                                .X(aVoid -> usersByChat);
                    }
                    return e.U(usersByChat);
                })
                .F0(usersByChat -> {
                    // Skipped when the recipient id equals the chat id. Each server call runs only
                    // if the recipient is missing from its own list: user ids gate the chat-user
                    // add, subscriber ids gate the subscriber add. The combiner keeps only the
                    // user-add result.
                    if (usersByChat != null
                            && recipient != null
                            && !recipient.getId().equals(currentChatId)) {
                        return e.c1(getAddChatUsersObservable(currentChatId, sharedPreference.getAccountId(), recipient, !usersByChat.get(0).contains(recipient.getId())),
                                        getAddChatSubscribersObservable(amojoChatId, recipient, currentChatId, sharedPreference.getAccountId(), !usersByChat.get(1).contains(recipient.getId())),
                                        (aBoolean1, aBoolean) -> aBoolean1)
                                .D0(rx.schedulers.Schedulers.io())
                                .l0(throwable -> {
                                    // A failure of either call gives false; network errors are not
                                    // logged.
                                    if (!NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
                                        Logger.logError(throwable);
                                    }
                                    return e.U(false);
                                });
                    }
                    return e.U(true);
                });
    }

    private e<Boolean> getAddChatUsersObservable(String chatId,
                                                 String accountId,
                                                 ChatMessage recipient,
                                                 boolean addUser) {
        // Only a USER recipient that needs adding causes a server call, followed by
        // updateChatParticipant with true for the user flag and null for the subscriber flag;
        // every other case answers true with no call.
        if (addUser) {
            if (recipient != null && recipient.getType() == ChatMessage.Type.USER) {
                return chatManagerInteractor.addChatUsers(chatId, Collections
                                .singletonList(recipient.getId()))
                        .F0(aVoid -> realmRepository.updateChatParticipant(chatId, accountId, recipient, true, null))
                        .X(aVoid -> true);
            } else return e.U(true);
        } else {
            return e.U(true);
        }
    }


    private e<Boolean> getAddChatSubscribersObservable(String chatId,
                                                       ChatMessage recipient,
                                                       String currentChatId,
                                                       String accountId,
                                                       boolean addSubscriber) {
        // Needs a non-null amojo chat id. The recipient goes into the user list for USER or the
        // group list for GROUP; any other type or a null recipient leaves both lists empty, yet
        // the call is still made. Afterwards the participant is updated on currentChatId with null
        // for the user flag and true for the subscriber flag.
        if (chatId != null && addSubscriber) {
            List<String> userIds = new ArrayList<>();
            List<String> groupIds = new ArrayList<>();
            if (recipient != null) {
                if (recipient.getType() == ChatMessage.Type.USER) {
                    userIds.add(recipient.getId());
                } else if (recipient.getType() == ChatMessage.Type.GROUP) {
                    groupIds.add(recipient.getId());
                }
            }
            return chatManagerInteractor.addChatSubscribers(chatId, 18, userIds, groupIds)
                    .F0(aBoolean -> realmRepository.updateChatParticipant(currentChatId, accountId, recipient, null, true))
                    .X(aVoid -> true);
        } else return e.U(true);
    }

    /**
     * Send flow: check recipient membership, load contacts, store a local copy built by
     * getFakeMessage, then post the message and store the server's copy with state 3 under the
     * same client id. A false membership result skips the post with NetworkConnectionException,
     * and any error along the way stores the local copy again with state 1 and status failed,
     * giving FAILED_SEND instead of STATUS_OK.
     */
    private e<InboxUpdateEvent> sendMessageWithChatId(ChatMessage recipient,
                                                      ChatFeedItem chatMessage,
                                                      String currentChatId,
                                                      String amojoChatId,
                                                      HandlerThread threadBG,
                                                      boolean isGroup) {
        // For group sends the predicate lambda below returns false for a message that carries a
        // file id; for other sends it always returns true.
        final boolean checkFile = isGroup;
        return checkRecipientChatState(recipient, currentChatId, amojoChatId, threadBG)
                .e0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                .F0(aBoolean -> getUsers(currentChatId, true).H0(1).F0(armFeedContacts -> {
                    // Captured before any change so it can be handed to saveSendMessage together
                    // with the server's copy.
                    final String clientId = chatMessage.getClientId();
                    FeedMessage feedMessage = directChatEntityMapper.getFakeMessage(recipient, chatMessage, armFeedContacts);

                    // The reply target is copied by id only.
                    if (chatMessage.getReplyTo() != null) {
                        feedMessage.replyMessageId = chatMessage.getReplyTo().getId();
                    }

                    // The local copy goes in with checkOffset false, so it is added to stored
                    // messages rather than replacing them. Only after this save does the
                    // membership result decide: false becomes NetworkConnectionException, so the
                    // copy already exists when the error lambda marks it failed.
                    return saveMessages(Collections.singletonList(feedMessage), 0, currentChatId, false)
                            .Z0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                            .F0(list -> aBoolean ? e.U(list) : e.G(new NetworkConnectionException()))
                            .l(list -> {
                                // mapSendMessage builds the item to post from the local copy's
                                // recipient and text, while the original chatMessage still
                                // supplies callback, reply target and attachments.
                                ChatFeedItem preparedMessage = mapSendMessage(recipient, chatMessage, feedMessage);
                                return e.U(preparedMessage)
                                        .H(chatMessage1 -> {
                                            if (checkFile) {
                                                return TextUtils.isEmpty(chatMessage1.getFileId());
                                            }
                                            return true;
                                        })
                                        .l(chatMessage1 -> {
                                            // A file id without attachments gets one Attachment
                                            // built from the file id, the message type and the
                                            // client id before posting.
                                            if (chatMessage1.getFileId() != null && chatMessage1.getMessageAttachment() == null) {
                                                chatMessage1.setMessageAttachment(Collections.singletonList(new Attachment(null, null, chatMessage1.getFileId(), null, chatMessage1.getMessage().getType(), chatMessage1.getClientId())));
                                            }
                                            return postChatMessageInteractor.sendMessage(sharedPreference.getAmojoId(), currentChatId, chatMessage1);
                                        })
                                        .D0(rx.schedulers.Schedulers.io())
                                        .e0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                                        .Z0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                                        .l(list1 -> {
                                            // After the post, every entry in the folder of the
                                            // media query URI is removed through deleteFile; a
                                            // null inner message skips this.
                                            Message chatMessageInner = preparedMessage.getMessage();
                                            if (chatMessageInner != null)
                                                deleteFile(chatMessageInner.getMediaQueryUri());
                                            // The first item of the server answer is mapped with
                                            // the current user and the resolved recipient, given
                                            // state 3, and stored through saveSendMessage with the
                                            // captured client id.
                                            FeedMessage responseMessage = directChatEntityMapper
                                                    .mapChatMessage(list1.get(0), armFeedContacts.getMe(), getRecipient(recipient, armFeedContacts));
                                            responseMessage.setState(3);
                                            return realmRepository.saveSendMessage(responseMessage, currentChatId, domainManager.getAccountId(), clientId)
                                                    .Z0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                                                    .D0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()));
                                        });
                            })
                            .X(list -> InboxUpdateEvent.STATUS_OK)
                            .D0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                            .l0(throwable -> {
                                // Any error of the send chain lands here, including the
                                // NetworkConnectionException from a false membership check.
                                Log.d("DirectChatRepo", "sendMessageWithChatId: throwable=" + throwable.getMessage());
                                // State 1 and status failed are written onto the same local copy
                                // object, which is then saved again.
                                feedMessage.setState(1);
                                feedMessage.setStatus("failed");
                                return saveMessages(Collections.singletonList(feedMessage), 0, currentChatId, false)
                                        .Z0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                                        .D0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                                        .X(aVoid -> InboxUpdateEvent.FAILED_SEND);
                            });
                }));
    }

    /**
     * Deletes each entry of the folder holding the given file, not just the file. For example
     * /a/b/pic.jpg clears everything listed in /a/b; a subfolder that is not empty stays, since
     * File.delete does not remove it. Any exception, such as a null URI or one with no slash,
     * where lastIndexOf gives -1 and substring throws, is swallowed.
     */
    public void deleteFile(String mediaQueryUri) {
        try {
            String dirPath = mediaQueryUri.substring(0, mediaQueryUri.lastIndexOf("/"));
            File dir = new File(dirPath);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (String child : children) {
                    new File(dir, child).delete();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public e<InboxUpdateEvent> getSocketNotifications() {
        // Starts once getChatIdWithDelay yields a non-null chat id, then turns each socket event
        // into an InboxUpdateEvent for that chat.
        return getChatIdWithDelay()
                .F0(chatId -> {
                    return websocketClientManager.observeEvents().l(rxObjectEvent -> {
                        if (rxObjectEvent instanceof RxObjectEventConnected) {
                            // A connect after a recorded disconnect reloads the newest 50
                            // messages. With direct offline mode set, that reload replaces stored
                            // messages (offset 0 with isCheckOffset true), the mode is cleared and
                            // RECONNECT follows; otherwise the page is added and ONLINE follows. A
                            // connect with no prior disconnect just reports ONLINE.
                            if (isDisconnected) {
                                isDisconnected = false;
                                return getNextPage(50, 0, bgThread, chatId, sharedPreference.isDirectOfflineMode())
                                        .l(updateEvent -> {
                                            if (sharedPreference.isDirectOfflineMode()) {
                                                sharedPreference.setDirectOfflineMode(false);
                                                return e.U(InboxUpdateEvent.RECONNECT);
                                            } else {
                                                return e.U(InboxUpdateEvent.ONLINE);
                                            }
                                        });
                            } else {
                                isDisconnected = false;
                                return e.U(InboxUpdateEvent.ONLINE);
                            }

                        }
                        if (rxObjectEvent instanceof RxObjectEventDisconnected) {
                            // Recorded so the next connect reloads a page.
                            isDisconnected = true;
                            return e.U(InboxUpdateEvent.SOCKET_DOWN);
                        }
                        return e.U(rxObjectEvent)
                                .i(RxFilters.ofType(RxObjectEventMessage.class))
                                .i(RxObjectEventMessage.filterAndMap(SocketEvent.class))
                                .B(socketEventRxObjectEventMessage -> {
                                    // For each socket message a legacy TypingEvent is built from
                                    // the author's amojo id and full name and pushed to
                                    // typingSocketSubject, the subject newTyping returns, before
                                    // the event is handled by type.
                                    ChatMessage author = socketEventRxObjectEventMessage.getData().getMessage().getAuthor();
                                    TypingEvent typingEvent = TypingEvent.createLegacy(author.getAmojoID(), author.getFullName());
                                    typingSocketSubject.onNext(typingEvent);
                                })
                                .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                                .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                                .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                                .K(socketEvent -> handleWebSocketEvent(socketEvent, chatId));
                    }).l0(throwable -> {
                        // Errors of the event stream are logged and turned into
                        // WS_CONNECTION_FAILED.
                        Logger.logError(throwable);
                        return e.U(InboxUpdateEvent.WS_CONNECTION_FAILED);
                    });
                });
    }

    @Override
    public e<ChatFeedItem> getChatFeedItemByFileId(String clientAppId) {
        // A missing entity maps to null rather than to an error.
        return realmRepository.getChatFeedItemByFileId(clientAppId)
                .X(messageRealm -> messageRealm == null ? null : directChatEntityMapper.mapChatMessageFromRealmEntity(messageRealm));
    }

    @Override
    public e<ChatFeedItem> getChatFeedItemByFileIdAsObservable(String fileId) {
        return realmRepository.getChatFeedItemByFileIdAsObservableTakeFirst(fileId)
                .X(messageRealm -> messageRealm == null ? null : directChatEntityMapper.mapChatMessageFromRealmEntity(messageRealm));
    }

    @Override
    public e<String> getChatIdCreationObservable(String userId) {
        // Matches pairs by their first member, the user id, and yields the chat id from the
        // second.
        return chatCreationSubject
                .H(userRequestPair -> userRequestPair.first.equals(userId))
                .X(userRequestPair -> userRequestPair.second);
    }

    @Override
    public e<Void> saveChatUsers(String chatId, List<ChatUser> chatUsers, boolean isAdmin) {
        // isAdmin goes to storage unchanged.
        if (chatUsers == null || chatUsers.isEmpty()) {
            return e.U(null);
        }
        return realmRepository.saveChatUsers(chatId, chatUsers, domainManager.getAccountId(), isAdmin)
                .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()));
    }

    @Override
    public e<ChatUsersResponse.UsersData> getGroupChatUsersIdsByChatIdCached(String chatId) {
        // Builds a response from stored subscriber ids only, each ChatUserInfo holding just its
        // user id. The LinkedHashMap keeps storage order, and a repeated id ends up as one entry.
        return realmRepository.getSubscriberIdsByChatId(chatId, domainManager.getAccountId())
                .X(subscriberIds -> {
                    ChatUsersResponse.UsersData response = new ChatUsersResponse.UsersData();
                    response.setUsers(new LinkedHashMap<>());
                    final Map<String, ChatUserInfo> users = response.getUsers();
                    for (String userId : subscriberIds) {
                        ChatUserInfo userInfo = new ChatUserInfo();
                        userInfo.setUserId(userId);
                        users.put(userId, userInfo);
                    }
                    return response;
                })
                .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()));
    }

    @Override
    public void initInputTypingSubscription(ArrayList<ChatItem> chatItems) {
        // Replaces any earlier subscription, so only the latest chatItems receive typing notices.
        if (typingInputSubscription != null) {
            typingInputSubscription.unsubscribe();
        }
        // Each value from getInputTypingObservable calls sendTyping for the given chat items;
        // network errors are not logged, other errors are.
        typingInputSubscription = getInputTypingObservable()
                .e0(rx.schedulers.Schedulers.io())
                .l(integer -> postChatMessageInteractor.sendTyping(chatItems))
                .D0(rx.schedulers.Schedulers.io())
                .z0(
                        aBoolean -> {
                        },
                        throwable -> {
                            if (!NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
                                Logger.logError(throwable);
                            }
                        }
                );
    }

    @Override
    public e<TypingEvent> newTyping(final String chatId, final String currentUserId) {
        // Only one socket typing subscription exists at a time; a call for another chat or user
        // drops the previous one.
        if (newTypingSubscription != null) {
            newTypingSubscription.unsubscribe();
            newTypingSubscription = null;
        }
        //noinspection unchecked
        newTypingSubscription = websocketClientManager.observeEvents()
                .i(RxFilters.ofType(RxObjectEventMessage.class))
                .i(RxObjectEventMessage.filterAndMap(TypingSocketEvent.class))
                .H(rxObjectEventMessage -> chatId.equals(rxObjectEventMessage.getData().getChatId()))
                .X(rxObjectEventMessage -> rxObjectEventMessage.getData().getUserId())
                .H(sender -> !currentUserId.equals(sender))
                .X((userId) -> {
                    // Each user id accepted by the predicates above, a typing event for chatId
                    // from someone other than currentUserId, becomes a TypingEvent with no name,
                    // pushed at once.
                    TypingEvent typingEvent = TypingEvent.create(userId, null);
                    typingSocketSubject.onNext(typingEvent);
                    return typingEvent;
                })
                .r(6, TimeUnit.SECONDS)
                .D0(rx.schedulers.Schedulers.io())
                .z0(typingEvent -> {
                    // The subscriber gets the same event object after the six-second step, marks
                    // it as no longer typing and pushes it again, so listeners see start and stop
                    // on one object.
                    typingEvent.setInTyping(false);
                    typingSocketSubject.onNext(typingEvent);
                }, Logger::logError);

        // The shared subject is returned, so listeners from earlier calls also receive events from
        // later subscriptions.
        return typingSocketSubject;
    }

    @Override
    public void reInit() {
        // Each call makes fresh chat id and chat creation subjects, and listeners of the old ones
        // get nothing more. getMessagesObservable, getNextPage and getChatIdCreationObservable
        // need a call here first, as these fields start null.
        chatIdListener = a.i1();
        chatCreationSubject = b.i1();
        // The connectivity subscription is made once; each result goes to connectionListener, and
        // false also records a disconnect for the next socket connect.
        if (connectionSubscription == null) {
            connectionSubscription = connectionCheckUtils.isThereInternetConnectionAsync()
                    .B(isWork -> connectionListener.onNext(isWork))
                    .z0(isWork -> {
                        if (!isWork) {
                            isDisconnected = true;
                        }
                    }, Logger::logError);
        }
    }

    private e<InboxUpdateEvent> handleWebSocketEvent(SocketEvent socketEvent, String chatId) {
        // message_created, message_updated and reaction all store the message through
        // MessageTransformer without dropping stored messages; any other type yields STATUS_OK
        // without storing.
        switch (socketEvent.getType()) {
            case "message_created":
                return messageCreateSocket(socketEvent, chatId);
            case "message_updated":
                return messageUpdateSocket(socketEvent, chatId);
            case "reaction":
                return messageUpdateSocket(socketEvent, chatId);
            default:
                return e.U(InboxUpdateEvent.STATUS_OK);
        }
    }

    private e<InboxUpdateEvent> messageCreateSocket(SocketEvent socketEvent, String chatId) {
        // The socket carries one message, wrapped as a single-item list; MessageTransformer skips
        // it unless its chat id equals chatId.
        List<ChatFeedItem> list = getFeedItemsFromSocket(socketEvent.getData().getMessage());
        return e.U(list)
                .i(new MessageTransformer(chatId, bgThread, false, 0));
    }

    private e<InboxUpdateEvent> messageUpdateSocket(SocketEvent socketEvent, String chatId) {
        List<ChatFeedItem> list = getFeedItemsFromSocket(socketEvent.getData().getMessage());

        // Same path as messageCreateSocket: offset 0 with no drop.
        return e.U(list)
                .i(new MessageTransformer(chatId, bgThread, false, 0));
    }

    private List<ChatFeedItem> getFeedItemsFromSocket(ChatFeedItem feedItem) {
        return Collections.singletonList(feedItem);
    }

    private e<String> getChatIdWithDelay() {
        // The predicate rejects null ids, which getMessagesObservable pushes when chat creation
        // fails.
        return chatIdListener
                .H(chatId -> chatId != null)
                .r(10, TimeUnit.MILLISECONDS);
    }

    private void readMessagePost(ReadMessageRequest request) {
        // Each call overwrites readMessageSubscription, and both results and errors are ignored.
        readMessageSubscription = websocketClientManager.sendReadMessage(request).z0(aVoid -> {
        }, throwable -> {
        });
    }

    /**
     * Publishes chatId to chatIdListener on the first item that passes through and never again for
     * this instance; the once flag lives per instance, so a new transformer publishes again.
     */
    public class ChatIdNotifyOnce implements e.c<FeedContainer, FeedContainer> {

        private final String chatId;
        private boolean once;

        public ChatIdNotifyOnce(final String chatId) {
            this.chatId = chatId;
        }

        @Override
        public e<FeedContainer> call(e<FeedContainer> observable) {
            return observable.B(aVoid -> {
                if (!once) {
                    once = true;
                    chatIdListener.onNext(chatId);
                }
            });
        }
    }

    private e<FeedContainer> getArrayListObservableWithChatIdRefresh(
            final String chatId,
            final List<String> userIds,
            HandlerThread threadBG) {
        // Calls tryChangeChatId with chatId, the first user id and the account, then loads the
        // feed and publishes the id on its first container. userIds must hold at least one entry.
        return realmRepository.tryChangeChatId(chatId, userIds.get(0), domainManager.getAccountId())
                .Z0(rx.android.schedulers.AndroidSchedulers.from(threadBG.getLooper()))
                .F0(rowId -> getArrayListObservable(chatId)
                        .i(new ChatIdNotifyOnce(chatId)));
    }

    /**
     * Builds the feed from stored messages, then sets sender and recipient from contacts. A group
     * message gets the cached group, or a placeholder named by R.string.group_deleted when the
     * group is absent; if contacts have no group map its recipient stays unset.
     */
    private FeedContainer mergeMessagesWithContacts(List<DirectMessageRealmEntity> messages, FeedContacts contacts) {
        FeedContainer feedContainer = mapMessages(messages);
        for (FeedMessage feedMessage : feedContainer.getMessages()) {
            ChatMessage sender = contacts.getContact(feedMessage.getSenderId());
            feedMessage.setSender(sender);

            String groupId = feedMessage.getGroupId();
            if (groupId != null) {
                HashMap<String, CachedGroup> groupsHashMap = contacts.getGroups();
                if (groupsHashMap != null) {
                    CachedGroup cachedGroup = groupsHashMap.get(groupId);
                    ChatMessage recipient;
                    if (cachedGroup != null) {
                        recipient = new ChatMessage(cachedGroup.getId(), cachedGroup.getName(), "");
                    } else {
                        recipient = new ChatMessage(null, ResourceUtils.getString(R.string.group_deleted), "");
                    }
                    feedMessage.setRecipient(recipient);
                }
            } else {
                feedMessage.setRecipient(contacts.getContact(feedMessage.getRecipientId()));
            }

            // lastSender is only set while still null: the first sender that exists, is not
            // deleted, is not a bot and whose outer chat equals the contacts' inner chat. An
            // earlier value is never replaced here.
            if (contacts.getLastSender() == null && sender != null && !sender.isDeleted() && !sender.isBot() && sender.getOuterChat() != null && sender.getOuterChat().equals(contacts.getInnerChat())) {
                contacts.setLastSender(sender);
            }
        }

        feedContainer.setMe(contacts.getMe());
        feedContainer.setContacts(contacts);

        // changed compares with the previous container by equals; the first container keeps its
        // default flag. The new container then becomes the reference for the next call.
        if (directChatFeedContainer != null) {
            feedContainer.setChanged(!directChatFeedContainer.equals(feedContainer));
        }
        directChatFeedContainer = feedContainer;

        return feedContainer;
    }

    private FeedContainer mapMessages(List<DirectMessageRealmEntity> messages) {
        FeedContainer feedContainer = new FeedContainer();
        ArrayList<FeedMessage> feedMessages = new ArrayList<>();
        for (DirectMessageRealmEntity message : messages) {
            FeedMessage feedMessage = new FeedMessage();
            feedMessage.setId(message.getServerId());
            feedMessage.setText(message.getText());
            feedMessage.setState(message.getState());
            feedMessage.setClientId(message.getClientId());
            feedMessage.setCreatedAt(new Date(message.getCreateAt()));

            String senderId = message.getSenderId();
            // Sender and recipient fall back to the amojo ids when the plain ids are null.
            feedMessage.setSenderId(senderId == null ? message.getAmojoSenderId() : senderId);
            String recipientId = message.getRecipientId();
            feedMessage.setRecipientId(recipientId == null ? message.getAmojoRecipientId() : recipientId);

            feedMessage.setGroupId(message.getGroupId());
            // Markup is parsed from stored JSON with the converter's Gson; a null string gives
            // null.
            feedMessage.setMarkup(gsonConverter.getGson().fromJson(message.getMarkup(), ReplyMarkup.class));
            // Attachments are built only when a media URL is stored; the file id is copied only
            // then and only when non-empty, so a file id without a media URL is not carried over.
            if (!TextUtils.isEmpty(message.getMediaUrl())) {
                Message fileMessage = new Message(null, message.getMediaType());
                fileMessage.setMedia(message.getMediaUrl());
                fileMessage.setPreview(message.getMediaPreview());
                fileMessage.setFileName(message.getMediaFileName());
                fileMessage.setFileSize(message.getMediaSize());
                feedMessage.setAttachments(AttachmentConverter.toAttachments(fileMessage));
                if (!TextUtils.isEmpty(message.getFileId())) {
                    feedMessage.setFileId(message.getFileId());
                }
            }

            feedMessage.setCanReply(message.isCanReply());
            feedMessage.setCanForward(message.isCanForward());
            feedMessage.setReplyTo(message.getReplyTo());
            feedMessages.add(feedMessage);
        }

        feedContainer.setMessages(feedMessages);
        return feedContainer;
    }

    private ChatFeedItem mapSendMessage(ChatMessage recipient,
                                        ChatFeedItem toSend,
                                        FeedMessage messageToSave) {
        // The target comes from the local copy's recipient: the amojo id for USER, or the id
        // parsed as an integer for GROUP, so "42" gives 42. A non-numeric group id is logged and
        // leaves groupId null; other types set neither.
        final ChatMessage chatTo = messageToSave.getRecipient();

        String id = null;
        Integer groupId = null;
        if (chatTo != null) {
            switch (chatTo.getType()) {
                case USER:
                    id = chatTo.getAmojoID();
                    break;
                case GROUP:
                    try {
                        groupId = Integer.parseInt(chatTo.getId());
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    break;
            }
        }

        ChatFeedItem message;
        // The server id of the item to send is the first constructor argument, held here as
        // crmAccountId.
        String crmAccountId = toSend.getServerId();

        // An empty local text gives a plain item with the original text and target id. Otherwise
        // the item is built from the local text and attachments, then its text is reset to the
        // original, and the recipient id and original attachments are set too.
        if (TextUtils.isEmpty(messageToSave.getText())) {
            message = new ChatFeedItem(crmAccountId, toSend.getText(), id);
            message.setGroupId(groupId);
        } else {
            message = new ChatFeedItem(crmAccountId,
                    messageToSave.getText(),
                    AttachmentConverter.fromAttachments(messageToSave.getAttachments()));
            message.setGroupId(groupId);
            message.withText(toSend.getText());
            message.setRecipientId(id);
            message.setMessageAttachment(toSend.getMessageAttachment());
        }

        if (recipient != null && recipient.getId() != null) {
            // Only a CONTACT recipient with an id sets the account and contact ids, both parsed as
            // integers.
            if (recipient.getType() == ChatMessage.Type.CONTACT) {
                message.setCrmAccountId(Integer.parseInt(sharedPreference.getAccountId()));

                message.setCrmContactId(Integer.parseInt(recipient.getId()));
            }
        }

        message.setCallBack(toSend.getCallBack());
        message.setReplyTo(toSend.getReplyTo());

        return message;
    }

    private e<Void> saveMessages(List<FeedMessage> feedMessages,
                                 int offset,
                                 String chatId,
                                 boolean checkOffset) {
        // Drop-and-save happens only for the first page with checkOffset on: offset 0 with
        // checkOffset true replaces the chat's stored messages, while offset 0 with false, or
        // offset 50 with true, adds to them.
        if (checkOffset && offset == 0) {
            return realmRepository.dropAndSave(feedMessages, chatId, domainManager.getAccountId());
        }
        return realmRepository.saveMessages(feedMessages, domainManager.getAccountId(), chatId);
    }

    /**
     * Turns a list of server chat items into stored feed messages for one chat and ends with
     * STATUS_OK; offset and isCheckOffset go to saveMessages to choose between replace and add.
     */
    public class MessageTransformer implements e.c<List<ChatFeedItem>, InboxUpdateEvent> {

        private final String chatId;
        private final boolean isCheckOffset;
        private final int offset;
        /**
         * Not final, as the last step of call clears it.
         */
        private HandlerThread bgThread;

        public MessageTransformer(String chatId,
                                  HandlerThread threadBG,
                                  boolean isCheckOffset,
                                  int offset) {
            this.chatId = chatId;
            this.bgThread = threadBG;
            this.isCheckOffset = isCheckOffset;
            this.offset = offset;
        }

        @Override
        public e<InboxUpdateEvent> call(e<List<ChatFeedItem>> observable) {
            // The incoming list is combined with one contacts result from getUsers; items of other
            // chats or with no chat id are skipped.
            return observable.g1(getUsers(chatId, true).H0(1), (chatMessages, armFeedContacts) -> {

                List<FeedMessage> feedMessages = new ArrayList<>();
                if (chatMessages != null) {
                    for (ChatFeedItem chatMessage : chatMessages) {
                        if ((chatMessage.getChatId() != null) && chatMessage.getChatId().equals(chatId)) {

                            // Items without a client id get one from ClientIdGenerator before
                            // mapping.
                            if (TextUtils.isEmpty(chatMessage.getClientId())) {
                                chatMessage.setClientId(ClientIdGenerator.generate());
                            }

                            ChatMessage authorArg = chatMessage.getAuthor();
                            // An author unknown by amojo id is copied and added to the contacts
                            // object.
                            ChatMessage author = armFeedContacts.getContactByAmojoId(authorArg.getAmojoID());
                            if (author == null) {
                                author = ChatMessage.copyOf(authorArg);
                                armFeedContacts.addContact(author);
                            }
                            ChatMessage recipient = chatMessage.getRecipient();
                            Integer groupId = chatMessage.getGroupId();
                            // A direct recipient resolves by amojo id or falls back to a copy.
                            // Without one, a group id selects the cached group or a deleted-group
                            // placeholder, and the id is also set on the recipient as text. With
                            // neither, the recipient stays null.
                            if (recipient != null) {
                                recipient = armFeedContacts.getContactByAmojoId(recipient.getAmojoID());
                                if (recipient == null) {
                                    recipient = ChatMessage.copyOf(chatMessage.getRecipient());
                                }
                            } else if (groupId != null) {
                                String encodedGroupId = String.valueOf(groupId);
                                CachedGroup group = armFeedContacts.getGroups().get(encodedGroupId);
                                if (group != null) {
                                    recipient = new ChatMessage(group.getId(), group.getName(), ChatMessage.Type.GROUP);
                                } else {
                                    recipient = new ChatMessage(null, ResourceUtils.getString(R.string.group_deleted), ChatMessage.Type.GROUP);
                                }
                                recipient.setGroupId(encodedGroupId);
                            }

                            FeedMessage feedMessage = directChatEntityMapper
                                    .mapChatMessage(chatMessage, author, recipient);
                            feedMessages.add(feedMessage);
                        }
                    }
                }
                // The combiner returns the list wrapped, and the next lambda saves it with offset
                // and isCheckOffset; the save result becomes STATUS_OK.
                return e.U(feedMessages);
            }).l(it -> it.l(chatMessages -> saveMessages(chatMessages, offset, chatId, isCheckOffset)))
                    .X(aVoid -> InboxUpdateEvent.STATUS_OK)
                    .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                    .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                    .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                    .D(() -> bgThread = null);
        }
    }

    /**
     * Loads one page for a single chat from the server and stores it through MessageTransformer.
     * EmptyResultException or NoMoreContentException become NO_CONTENT, network errors OFFLINE,
     * and other errors pass on. The bgThread parameter shadows the field.
     */
    public e<InboxUpdateEvent> getNextPage(final int limit,
                                           final int offset,
                                           HandlerThread bgThread,
                                           String chatId,
                                           boolean isCheckOffset) {
        return chatMessagesInteractor.loadMessages(
                        sharedPreference.getAmojoId(),
                        Collections.singletonList(chatId),
                        limit,
                        offset,
                        false)
                .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .i(new MessageTransformer(chatId, bgThread, isCheckOffset, offset))
                .l0((throwable) -> {
                    if (throwable instanceof EmptyResultException || throwable instanceof NoMoreContentException) {
                        return e.U(InboxUpdateEvent.NO_CONTENT);
                    } else if (NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
                        return e.U(InboxUpdateEvent.OFFLINE);
                    } else {
                        return e.G(throwable);
                    }
                });
    }

    @Override
    public e<InboxUpdateEvent> sendMessage(String currentChatId,
                                           String amojoChatId,
                                           ChatMessage recipient,
                                           ChatFeedItem chatMessage,
                                           HandlerThread bgThread,
                                           boolean isGroup) {
        return sendMessageWithChatId(recipient, chatMessage, currentChatId, amojoChatId, bgThread, isGroup);
    }

    @Override
    public e<FeedContacts> getUsers(String chatId, boolean checkContactsCount) {
        // Combines the online-state map with the stored contacts of the chat.
        return e.e(userOnlineStatusRepository.observeUsersOnlineState().M0(1, TimeUnit.SECONDS),
                        realmRepository.getUsers(chatId, domainManager.getCurrentUserId(), domainManager.getAccountId()),
                        (usersOnlineState, armFeedContacts) -> {
                            Map<String, ChatMessage> map = armFeedContacts.getContactMap();
                            for (Map.Entry<String, ChatMessage> entry : map.entrySet()) {
                                String key = entry.getKey();
                                AccountEntityRepository user = usersOnlineState.get(key);
                                if (user != null) {
                                    ChatMessage oldUser = entry.getValue();
                                    // XOR finds contacts whose stored online flag differs from the
                                    // live one; a contact not deleted is replaced in the map by a
                                    // copy with the new flag, e.g. stored offline and now online.
                                    // Deleted contacts keep their old flag, and ids missing from
                                    // the online map are left alone.
                                    if (oldUser.isOnline() ^ user.isOnline()) {//check changes
                                        if (!oldUser.isDeleted()) {
                                            ChatMessage chatMessage = ChatMessage.copyOf(oldUser);
                                            chatMessage.setOnline(user.isOnline());
                                            map.put(key, chatMessage);//if online state change
                                        }
                                    }
                                }
                            }
                            return armFeedContacts;
                        })
                .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                .l((armFeedContacts) -> {
                    // With the check off the contacts pass straight on. With it on, fewer than two
                    // contacts first gives IndexOutOfBoundsException, and once an account update
                    // has been tried gives UserNotFoundException.
                    if (!checkContactsCount) {
                        return e.U(armFeedContacts);
                    }
                    if (armFeedContacts.getContactsCount() < 2 && !updateAccauntForFindUser) {
                        return e.G(new IndexOutOfBoundsException("There is must be more than 1 active user"));
                    } else if (armFeedContacts.getContactsCount() < 2) {
                        return e.G(new UserNotFoundException());
                    } else {
                        return e.U(armFeedContacts);
                    }
                })
                .q0((errors -> errors.F0(throwable -> {
                    // The error handler answers IndexOutOfBoundsException by setting
                    // updateAccauntForFindUser and running updateAccount(false) with a two-second
                    // argument; other errors go on unchanged. Since the flag stays set, the next
                    // count below two becomes UserNotFoundException.
                    if (throwable instanceof IndexOutOfBoundsException) {
                        updateAccauntForFindUser = true;
                        return accountCurrentInteractor.updateAccount(false).D0(rx.schedulers.Schedulers.io()).r(2, TimeUnit.SECONDS);
                    } else {
                        return e.G(throwable);
                    }
                })))
                .l0((throwable) -> {
                            // UserNotFoundException is passed on; any other failure falls back to
                            // reading the stored contacts again, without the online merge or the
                            // count check.
                            if (throwable instanceof UserNotFoundException) {
                                return e.G(throwable);
                            } else {
                                return realmRepository.getUsers(chatId, domainManager.getCurrentUserId(), domainManager.getAccountId())
                                        .D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                                        .e0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()))
                                        .Z0(rx.android.schedulers.AndroidSchedulers.from(bgThread.getLooper()));
                            }
                        }
                );
    }

    private e<Integer> getInputTypingObservable() {
        // Source for initInputTypingSubscription: the markers from typingInputSubject with a 5000
        // ms argument; the values are ignored downstream.
        return typingInputSubject.j0()
                .K0(5000, TimeUnit.MILLISECONDS);
    }
}
