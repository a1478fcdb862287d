/*
 * Dagger factory that yields a ChatStore. Each get() pulls a RetrofitApiFactory from its Provider
 * and hands it to ChatModule.provideChatStore, so nothing is cached and every call goes through
 * the module again.
 */
package caltarex.chat3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.dialog2.ChatStore;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import javax.inject.Provider;

public final class ChatApiProvider implements Factory<ChatStore> {
  public final ChatModule module;

  public final Provider<RetrofitApiFactory> retrofitFactoryProvider;

  public ChatApiProvider(ChatModule module, Provider<RetrofitApiFactory> retrofitFactoryProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public ChatStore get() {
    // When the module returns null, Preconditions.checkNotNull throws a NullPointerException
    // carrying this message, so callers never receive a null ChatStore.
    return Preconditions.checkNotNull(module.provideChatStore(retrofitFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatStore> create(ChatModule module,
      Provider<RetrofitApiFactory> retrofitFactoryProvider) {
    return new ChatApiProvider(module, retrofitFactoryProvider);
  }
}
