/*
 * Wraps ChatApi calls for chat membership, subscriptions, creation, info and edits, and returns e
 * values. Most calls hand the ChatApi result to i with RxTransformers.reAuth built from the
 * LoginInteractor. They then pass a lambda or a map method reference to X, which shapes the result
 * into a ChatEntity, a Boolean or a result object. The two caches appear only as map method
 * references, and the service keeps no state beyond the four fields set in the constructor.
 */
package caltarex.chat3;

import caltarex.zi0.e;
import app.api.ChatApi;
import app.login.LoginInteractor;
import app.chatmappers.ChatCache;
import app.chatmappers.ChatUserCache;
import app.chatquery.ChatFilter;
import app.dialog2.ChatEditResult;
import app.dialog2.ChatInfo;
import app.dialog2.ChatRequest;
import app.dialog2.ChatUsersResponse;
import app.dialog2.SubscriptionsResponse;
import app.errors.EmptyResultException;
import app.events.ChatEvent;
import app.lead.model.ChatEntity;
import app.network.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin layer over ChatApi. Every call except sendChatEvent and updateChatName passes through
 * RxTransformers.reAuth(scheduler). The LoginInteractor field is named scheduler.
 */
public class ChatService {
   public ChatApi chatApi;
   public ChatUserCache chatUserCache;
   public ChatCache chatCache;

   /**
    * Read each time a method builds its chain, so replacing this public field affects later calls
    * but not a reAuth value already passed into an earlier chain.
    */
   public LoginInteractor scheduler;

   public ChatService(LoginInteractor scheduler, ChatApi chatApi, ChatUserCache chatUserCache, ChatCache chatCache) {
       this.chatApi = chatApi;
       this.chatUserCache = chatUserCache;
       this.chatCache = chatCache;
       this.scheduler = scheduler;
   }

   /**
    * The lambda given to X reduces the response to getResponse().getResult(), the same shape that
    * deleteChatSubscribers returns.
    */
   public e<ChatEditResult> addChatSubscribers(String options, int type, List<String> users, List<String> subscribers) {
       return chatApi.addChatSubscribers(options, type, users, subscribers)
               .i(RxTransformers.reAuth(scheduler))
               .X((entityResponseEntity -> entityResponseEntity.getResponse().getResult()));
   }

   public e<Boolean> removeChatUsers(String chatId, List<String> users) {
       return chatApi.removeChatUsers(chatId, users)
               .i(RxTransformers.reAuth(scheduler))
               .X(chatCache::map);
   }

   public e<Boolean> addChatUsers(String chatId, List<String> queryParams, List<String> users) {
       return chatApi.addChatUsers(chatId, queryParams, users)
               .i(RxTransformers.reAuth(scheduler))
               .X(chatCache::map);
   }

   /**
    * chatType 1 calls the direct-chat endpoint, and its lambda wraps the returned id in a new
    * ChatEntity whose only field set here is the id. Every other value, 0 included, goes to
    * chatApi.createChat and then chatUserCache::map.
    */
   public e<ChatEntity> createDirectChat(String contactId, int chatType) {
       switch (chatType) {
           case 1:
               return chatApi.createDirectChat(contactId)
                       .i(RxTransformers.reAuth(scheduler))
                       .X(chatId -> {
                           ChatEntity chatEntity = new ChatEntity();
                           chatEntity.setId(chatId);
                           return chatEntity;
                       });
           default:
               return chatApi.createChat(contactId)
                       .i(RxTransformers.reAuth(scheduler))
                       .X(chatUserCache::map);
       }
   }

   /**
    * The chat that messages to a recipient go to: the group's chat for a group, otherwise a direct
    * chat with the user.
    */
   public e<ChatEntity> createChat(String recipientId, boolean isGroup) {
       // isGroup true passes 0 and so reaches chatApi.createChat. False passes 1 and reaches
       // chatApi.createDirectChat; for example, createChat(id, false) gives a ChatEntity holding
       // just the id the API returned.
       return createDirectChat(recipientId, isGroup ? 0 : 1);
   }

   public e<ChatInfo> getChatInfo(ChatFilter body) {
       return chatApi.getChatInfo(body).i(RxTransformers.reAuth(scheduler));
   }

   public e<ChatEntity> createGroupChat(String chatName, List<String> users, List<String> subscribers) {
       return chatApi.createGroupChat(chatName, users, subscribers).i(RxTransformers.reAuth(scheduler)).X(chatUserCache::map);
   }

   public e<ChatEntity> updateChat(String chatId, List<String> queryParams, ChatRequest.Entry2 request) {
       return chatApi.updateChat(chatId, queryParams, request)
               .i(RxTransformers.reAuth(scheduler))
               .X(chatUserCache::map);
   }

   public e<ChatEditResult> deleteChatSubscribers(String chatId, int type, List<String> chatUserIds, List<String> subscribersId) {
       return chatApi.deleteChatSubscribers(chatId, type, chatUserIds, subscribersId)
               .i(RxTransformers.reAuth(scheduler))
               .X(response -> response.getResponse().getResult());
   }

   public e<ChatUsersResponse.UsersData> getChatUsersByChatId(String chatId) {

       // The lambda looks up the same chatId among the chats returned by getData().getChats(), so
       // the caller gets only the entry for the requested chat.
       return chatApi.getChatUsers(chatId)
               .i(RxTransformers.reAuth(scheduler))
               .X(response -> response.getData().getChats().get(chatId));
   }

   public e<List<SubscriptionsResponse.SubscriptionsData.SubscriptionEvent>> getSubscriptionsList(int type, String chatId) {
       return chatApi.getSubscriptions(type, chatId)
               .i(RxTransformers.reAuth(scheduler))
               .X(response -> {
                   // Keeps only events whose name is exactly chat_message, in their original
                   // order. With events [chat_message, other, chat_message] the result holds the
                   // first and third. The literal is the receiver of equals, so an event with a
                   // null name is dropped instead of throwing.
                   List<SubscriptionsResponse.SubscriptionsData.SubscriptionEvent> result = new ArrayList<>();
                   for (SubscriptionsResponse.SubscriptionsData.SubscriptionEvent subscription : response.getData().getEvents()) {
                       if ("chat_message".equals(subscription.getEvent())) {
                           result.add(subscription);
                       }
                   }
                   return result;
               })
               .l0(throwable -> {
                   // Если subscriptions пустой, возвращаем пустой список
                   if (throwable instanceof EmptyResultException) {
                       return e.U(new ArrayList<>());
                   } else {
                       // Any throwable other than EmptyResultException goes to e.G as it is, so
                       // only that one exception type is replaced by an empty list.
                       return e.G(throwable);
                   }
               });
   }

   public e<Object> sendChatEvent(ChatEvent chatEvent) {
       // Returned exactly as ChatApi gives it, with no lambda applied, so callers handle the raw
       // e<Object>.
       return chatApi.sendChatEvent(chatEvent);
    }
    
   public e<Boolean> updateChatName(String talkId, String name, String chatId) {
       // The lambda ignores the chat info it receives and always yields true, so the Boolean
       // carries no data from the response.
       return chatApi.updateChatName(talkId, name, chatId)
               .X(chatUserInfo -> true);
   }

}
