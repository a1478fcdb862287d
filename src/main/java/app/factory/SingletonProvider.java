/*
 * Dagger factory shared through one static instance; each get() call still builds a new
 * ProvidedDependency.
 */
package app.factory;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory<ProvidedDependency> {
    public static final SingletonProvider instance = new SingletonProvider();

    public static Factory<ProvidedDependency> getProvider() {
        return instance;
    }

    @Override
    public ProvidedDependency get() {
        return new ProvidedDependency();
    }
}
