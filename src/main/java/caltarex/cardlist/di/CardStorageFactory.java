/*
 * Turns the PathManager from its provider into the card's view state storage through
 * provideCardStorage. It rejects a null result with checkNotNull, and the component caches the
 * value through DoubleCheck.
 */
package caltarex.cardlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.paths.PathManager;
import app.viewstate.ViewStateStorage;

import javax.inject.Provider;

public final class CardStorageFactory implements Factory<ViewStateStorage> {
    private final CardListModule module;
    private final Provider<PathManager> dataSourceProvider;

    public CardStorageFactory(CardListModule module, Provider<PathManager> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public ViewStateStorage get() {
        // The path manager is fetched on every call; only the DoubleCheck wrapper makes this
        // happen once.
        return Preconditions.checkNotNull(module.provideCardStorage(dataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ViewStateStorage> create(CardListModule module, Provider<PathManager> dataSourceProvider) {
        return new CardStorageFactory(module, dataSourceProvider);
    }
}
