/*
 * Dagger factory for ChatService. get() pulls a ChatApi, a LoginInteractor, a ChatUserCache and a
 * ChatCache from their Providers and passes them to ChatModule.provideChatService, rejecting a
 * null result. Nothing is cached here, so each get() asks every Provider again and calls the
 * module again.
 */
package caltarex.chat3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ChatApi;
import app.login.LoginInteractor;
import app.chatmappers.ChatCache;
import app.chatmappers.ChatUserCache;

import javax.inject.Provider;

public final class ChatServiceProvider implements Factory<ChatService> {
  public final ChatModule module;

  public final Provider<ChatApi> chatApiProvider;

  public final Provider<LoginInteractor> schedulerProvider;

  public final Provider<ChatUserCache> chatUserCacheProvider;

  public final Provider<ChatCache> chatCacheProvider;

  public ChatServiceProvider(ChatModule module, Provider<ChatApi> chatApiProvider,
      Provider<LoginInteractor> schedulerProvider, Provider<ChatUserCache> chatUserCacheProvider,
      Provider<ChatCache> chatCacheProvider) {
    this.module = module;
    this.chatApiProvider = chatApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.chatUserCacheProvider = chatUserCacheProvider;
    this.chatCacheProvider = chatCacheProvider;
  }

  @Override
  public ChatService get() {
    // The Providers are read in argument order: chatApi, then scheduler, chatUserCache and
    // chatCache, matching the order provideChatService receives them in. A null return makes
    // checkNotNull throw a NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideChatService(chatApiProvider.get(), schedulerProvider.get(), chatUserCacheProvider.get(),  chatCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory with the same effect as calling the constructor. It returns the Factory
   * interface type rather than ChatServiceProvider.
   */
  public static Factory<ChatService> create(ChatModule module,
      Provider<ChatApi> chatApiProvider, Provider<LoginInteractor> schedulerProvider,
      Provider<ChatUserCache> chatUserCacheProvider, Provider<ChatCache> chatCacheProvider) {
    return new ChatServiceProvider(module, chatApiProvider, schedulerProvider, chatUserCacheProvider, chatCacheProvider);
  }
}
