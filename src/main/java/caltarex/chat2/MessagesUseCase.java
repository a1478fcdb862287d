/*
 * Loads chat messages by id and stores their side data as it goes: reactions go into
 * attachmentStore, and attachments keyed by id go into cacheSubject. Up to 100 ids are fetched
 * with one request, which also replaces the shared message-status map. Larger lists are split into
 * parallel requests that are zipped, merged and sorted newest first. That path does not touch
 * statuses. An empty result, or no ids at all, ends as an EmptyResultException error.
 */
package caltarex.chat2;

import app.cache.AuthRetryCache;
import caltarex.chat.ChatMessage;
import caltarex.chat.ChatMessageAttachment;
import caltarex.chat.MessageStatus;
import app.chatmodel.ChatMessageReaction;
import feed.interactor.ChatCache;
import feed.interactor.ChatCallback;
import app.errors.EmptyResultException;
import app.login.LoginInteractor;
import app.mapper.ChatMapper;
import rx.Observable;
import app.result.ResultMapper;
import rx.subjects.BehaviorSubject;

import com.zalravo.prototype.data.repository.chats.rest.ChatDetailRestRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MessagesUseCase extends AuthRetryCache<List<ChatMessage>> {

    public ChatDetailRestRepository repository;
    public final ChatMapper mapper;
    public ChatCallback attachmentStore;
    public ChatCache cacheSubject;

    public MessagesUseCase(Observable.Subscriber scheduler,
                    LoginInteractor appTokenInteractor,
                    ChatDetailRestRepository repository,
                    ChatMapper mapper,
                    ChatCallback attachmentStore,
                    ChatCache cacheSubject) {
        // The scheduler and login interactor are only passed on to AuthRetryCache.
        super(scheduler, appTokenInteractor);

        this.repository = repository;
        this.mapper = mapper;
        this.attachmentStore = attachmentStore;
        this.cacheSubject = cacheSubject;
    }

    public Observable<List<ChatMessage>> loadMessages(String chatId, List<String> ids, int limit, int sort, boolean fromCache) {
        // A null or empty id list fails at once, before any request is made.
        if (ids == null || ids.isEmpty()) return Observable.error(new EmptyResultException());

        if (ids.size() > 100) {
            // Large id lists are requested in chunks of 100 and merged afterwards
            int part = (ids.size() + 99) / 100;

            List<Observable<List<ChatMessage>>> list = new ArrayList<>();
            for (int i = 0; i < part; i++) {
                List<String> tempList;
                // Every part but the last takes exactly 100 ids; the last takes the remainder up
                // to ids.size().
                if (i < part - 1) {
                    tempList = ids.subList(i * 100, (i + 1) * 100);
                } else {
                    tempList = ids.subList(i * 100, ids.size());
                }
                list.add(repository.getMessages(chatId, tempList, limit, sort, fromCache).map(chatMessagesAttachmentResponse -> {
                    List<ChatMessage> chatMessages = chatMessagesAttachmentResponse.getMessages();
                    List<ChatMessageReaction> reactions = chatMessagesAttachmentResponse.getReactions();
                    List<ChatMessageAttachment> attachments = chatMessagesAttachmentResponse.getAttachments();

                    // Attachments are indexed by id, so a later attachment with a duplicate id
                    // replaces the earlier one.
                    HashMap<String, ChatMessageAttachment> attachmentHashMap = new HashMap<>();
                    if (attachments != null) {
                        for (ChatMessageAttachment attachment : attachments) {
                            attachmentHashMap.put(attachment.getId(), attachment);
                        }
                    }

                    if (reactions != null) {
                        attachmentStore.putReactions(reactions);
                    }
                    cacheSubject.putAttachments(attachmentHashMap);

                    return chatMessages;
                }).compose(new ResultMapper<>(mapper)));
            }

            // zip waits for one result from every part and fails if any part fails. Results that
            // are not lists are skipped, and the rest are concatenated in part order.
            return Observable.zip(list, objects -> {
                ArrayList<ChatMessage> chatMessages = new ArrayList<>();
                for (Object object : objects) {
                    if (!(object instanceof List<?>)) {
                        continue;
                    }

                    try {
                        chatMessages.addAll((List<ChatMessage>) object);
                    } catch (Exception ignored) {

                    }
                }
                return chatMessages;
            }).flatMap(chatMessages -> {
                if (chatMessages == null || chatMessages.isEmpty())
                    return Observable.error(new EmptyResultException());

                // Sorts descending by created time, so the newest message comes first.
                Collections.sort(chatMessages, (o1, o2) -> Long.compare(o2.getCreatedTime(), o1.getCreatedTime()));

                return Observable.just(chatMessages);
            });
        } else {
            // Here the ResultMapper runs before the flatMap, so the mapped response still carries
            // messages, reactions, attachments and statuses.
            return repository.getMessages(chatId, ids, limit, sort, fromCache).compose(new ResultMapper<>(mapper)).flatMap(resultChatMessages -> {
                if (resultChatMessages != null) {
                    List<ChatMessage> messages = resultChatMessages.getMessages();
                    List<ChatMessageReaction> reactions = resultChatMessages.getReactions();
                    List<ChatMessageAttachment> attachments = resultChatMessages.getAttachments();

                    HashMap<String, ChatMessageAttachment> attachmentHashMap = new HashMap<>();
                    if (attachments != null) {
                        for (ChatMessageAttachment attachment : attachments) {
                            attachmentHashMap.put(attachment.getId(), attachment);
                        }
                    }

                    if (reactions != null) {
                        attachmentStore.putReactions(reactions);
                    }

                    cacheSubject.putAttachments(attachmentHashMap);

                    // The status map held by the subject is cleared and refilled in place from
                    // this response, keyed by status id, and the same map instance is then emitted
                    // again. This relies on the subject already holding a map.
                    BehaviorSubject<HashMap<String, MessageStatus>> subject = cacheSubject.getStatusSubject();
                    HashMap<String, MessageStatus> statusHashMap = subject.getValue();
                    statusHashMap.clear();
                    if (resultChatMessages.getStatuses() != null) {
                        for (MessageStatus status : resultChatMessages.getStatuses()) {
                            statusHashMap.put(status.getId(), status);
                        }
                    }
                    subject.onNext(statusHashMap);

                    if (reactions != null) {
                        attachmentStore.putReactions(reactions);
                    }

                    // A response without a message list is an error, not an empty list.
                    return messages != null ? Observable.just(messages) : Observable.error(new EmptyResultException());
                } else {
                    return Observable.error(new EmptyResultException());
                }
            });
        }
    }


    @Override
    public Observable<List<ChatMessage>> getUsecase() {
        return null;
    }
}
