/*
 * Only the factory itself is shared through INSTANCE. Each get() call still returns a fresh
 * ToggleState.
 */
package caltarex.customfields;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<ToggleState> {
    public static final SingletonFactory INSTANCE = new SingletonFactory();

    @Override
    public ToggleState get() {
        return new ToggleState();
    }

    public static Factory<ToggleState> getInstance() {
        return INSTANCE;
    }
}
