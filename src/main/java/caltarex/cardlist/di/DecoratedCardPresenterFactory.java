/*
 * Produces the outer card presenter by passing the inner presenter and the card state store to
 * CardListModule.provideDecoratedPresenter. A null result is rejected through checkNotNull.
 */
package caltarex.cardlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.lead.list.LeadListView;
import app.cardlist.CardListStateStore;

import javax.inject.Provider;

public final class DecoratedCardPresenterFactory implements Factory<LeadListView> {
    private final CardListModule module;
    /**
     * In the component this is the cached inner presenter provider, so every decorated presenter
     * wraps that single instance.
     */
    private final Provider<LeadListView> presenterProvider;
    private final Provider<CardListStateStore> storeProvider;

    public DecoratedCardPresenterFactory(CardListModule module, Provider<LeadListView> presenterProvider,
                                         Provider<CardListStateStore> storeProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public LeadListView get() {
        // The inner presenter is resolved before the store, matching the parameter order of
        // provideDecoratedPresenter.
        return Preconditions.checkNotNull(module.provideDecoratedPresenter(presenterProvider.get(), storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LeadListView> create(CardListModule module,
                                                    Provider<LeadListView> presenterProvider,
                                                    Provider<CardListStateStore> storeProvider) {
        return new DecoratedCardPresenterFactory(module, presenterProvider, storeProvider);
    }
}
