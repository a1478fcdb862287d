package app.factory;

import caltarex.qd0.c;

/**
 * Only the provider is shared.
 */
public final class SingletonProvider implements c<ProvidedDependency> {
    public static final SingletonProvider instance = new SingletonProvider();

    public static c<ProvidedDependency> getProvider() {
        return instance;
    }

    @Override
    public ProvidedDependency get() {
        // Every call creates a new ProvidedDependency.
        return new ProvidedDependency();
    }
}
