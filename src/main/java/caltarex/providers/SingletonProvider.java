/*
 * Shares one factory object through asProvider(), yet get() constructs a new StateHolder on every
 * call, so holders are never shared.
 */
package caltarex.providers;

import app.providers.StateHolder;
import dagger.internal.Factory;

public final class SingletonProvider implements Factory<StateHolder> {

  public static Factory<StateHolder> asProvider() {
    return instance;
  }

  public static final SingletonProvider instance = new SingletonProvider();

  @Override
  public StateHolder get() {
    return new StateHolder();
  }
}
