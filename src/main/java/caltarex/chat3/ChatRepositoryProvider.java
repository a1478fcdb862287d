/*
 * Dagger factory producing a ChatApi from a ChatStore through ChatModule.provideChatApi. The
 * ChatStore it needs is the type ChatApiProvider builds from a RetrofitApiFactory.
 */
package caltarex.chat3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.api.ChatApi;
import app.dialog2.ChatStore;

import javax.inject.Provider;

public final class ChatRepositoryProvider implements Factory<ChatApi> {
  public final ChatModule module;

  public final Provider<ChatStore> storeProvider;

  public ChatRepositoryProvider(ChatModule module, Provider<ChatStore> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public ChatApi get() {
    // storeProvider is asked again on every get(), and a null from the module throws instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideChatApi(storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatApi> create(ChatModule module, Provider<ChatStore> storeProvider) {
    return new ChatRepositoryProvider(module, storeProvider);
  }
}
