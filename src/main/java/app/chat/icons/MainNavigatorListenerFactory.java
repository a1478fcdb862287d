/*
 * Dagger factory whose single shared INSTANCE, returned by create, builds a new
 * MainNavigatorListener on each get call.
 */
package app.chat.icons;

import dagger.internal.Factory;

public final class MainNavigatorListenerFactory implements Factory<MainNavigatorListener> {
  public static final MainNavigatorListenerFactory INSTANCE = new MainNavigatorListenerFactory();

  @Override
  public MainNavigatorListener get() {
    return new MainNavigatorListener();
  }

  public static Factory<MainNavigatorListener> create() {
    return INSTANCE;
  }

}
