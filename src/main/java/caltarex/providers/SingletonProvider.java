package caltarex.providers;

import app.providers.StateHolder;
import caltarex.qd0.c;

/**
 * Only the provider itself is shared. Every get() returns a new StateHolder.
 */
public final class SingletonProvider implements c<StateHolder> {

  public static c<StateHolder> asProvider() {
    return instance;
  }

  public static final SingletonProvider instance = new SingletonProvider();

  @Override
  public StateHolder get() {
    return new StateHolder();
  }
}
