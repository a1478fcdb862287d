/*
 * Builds the CardListStateStore from whatever the storage provider returns, using
 * provideCardStore. A null store throws at checkNotNull. In the component the storage provider is
 * the cached CardStorageFactory, so the store and storage stay paired one to one.
 */
package caltarex.cardlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.cardlist.CardListStateStore;
import app.viewstate.ViewStateStorage;

import javax.inject.Provider;

public final class CardStoreFactory implements Factory<CardListStateStore> {
    private final CardListModule module;
    private final Provider<ViewStateStorage> storageProvider;

    public CardStoreFactory(CardListModule module, Provider<ViewStateStorage> storageProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
    }

    @Override
    public CardListStateStore get() {
        return Preconditions.checkNotNull(module.provideCardStore(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CardListStateStore> create(CardListModule module, Provider<ViewStateStorage> storageProvider) {
        return new CardStoreFactory(module, storageProvider);
    }
}
