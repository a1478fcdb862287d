/*
 * Dagger factory that shares one INSTANCE and builds a new NoArgSingleton on each get call.
 */
package app.chat.icons;

import dagger.internal.Factory;

public final class NoArgSingletonFactory implements Factory<NoArgSingleton> {
  public static final NoArgSingletonFactory INSTANCE = new NoArgSingletonFactory();

  @Override
  public NoArgSingleton get() {
    return new NoArgSingleton();
  }

  public static Factory<NoArgSingleton> create() {
    return INSTANCE;
  }

}
