package caltarex.customfields;

import caltarex.qd0.c;

/**
 * Only the factory is a singleton: each get() returns a fresh ToggleState.
 */
public final class SingletonFactory implements c<ToggleState> {
    public static final SingletonFactory INSTANCE = new SingletonFactory();

    @Override
    public ToggleState get() {
        return new ToggleState();
    }

    public static c<ToggleState> getInstance() {
        return INSTANCE;
    }
}
