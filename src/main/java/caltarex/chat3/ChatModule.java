/*
 * Each provider builds on the one before: the Retrofit factory creates the ChatStore endpoints,
 * ChatApi wraps that store, and ChatService combines the API with the login interactor and both
 * caches.
 */
package caltarex.chat3;

import app.api.ChatApi;
import app.chatmappers.ChatCache;
import app.chatmappers.ChatUserCache;
import app.dialog2.ChatStore;
import app.login.LoginInteractor;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

/**
 * Provides the chat endpoints, the layer over them and ChatService.
 */
public class ChatModule {

    public ChatStore provideChatStore(RetrofitApiFactory retrofitApiFactory) {
        return retrofitApiFactory.build(ChatStore.class);
    }

    public ChatApi provideChatApi(ChatStore store) {
        return new ChatApi(store);
    }

    /**
     * The login interactor goes in as ChatService's first argument, ahead of chatApi.
     */
    public ChatService provideChatService(ChatApi chatApi, LoginInteractor scheduler, ChatUserCache chatUserCache, ChatCache chatCache) {
        return new ChatService(scheduler, chatApi, chatUserCache, chatCache);
    }
}
