/*
 * Creates the inner card presenter each time get is called. It takes one value from each of the
 * four providers and passes them to CardListModule.provideCardPresenter. A null result makes
 * Preconditions.checkNotNull throw with the message shown. The factory itself does not cache, but
 * DaggerCardListComponent wraps it in DoubleCheck, so each component builds the presenter only
 * once.
 */
package caltarex.cardlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.account.AccountRepository;
import app.leads.LeadListRouter;
import app.lead.list.LeadListView;
import app.cardlist.ListItemsUpdateInteractor;

import com.zalravo.prototype.data.util.ModelTransferRepository;

import javax.inject.Provider;

public final class CardPresenterFactory implements Factory<LeadListView> {
    private final CardListModule module;
    private final Provider<LeadListRouter> cardModelProvider;
    private final Provider<ModelTransferRepository> transferRepositoryProvider;
    /**
     * Despite its name, this provider supplies the ListItemsUpdateInteractor, not a view.
     */
    private final Provider<ListItemsUpdateInteractor> viewProvider;
    private final Provider<AccountRepository> settingsProvider;

    public CardPresenterFactory(CardListModule module, Provider<LeadListRouter> cardModelProvider,
                                Provider<ModelTransferRepository> transferRepositoryProvider,
                                Provider<ListItemsUpdateInteractor> viewProvider,
                                Provider<AccountRepository> settingsProvider) {
        this.module = module;
        this.cardModelProvider = cardModelProvider;
        this.transferRepositoryProvider = transferRepositoryProvider;
        this.viewProvider = viewProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public LeadListView get() {
        // The argument order must match provideCardPresenter's parameters: router, transfer
        // repository, update interactor, then account repository.
        return Preconditions.checkNotNull(module.provideCardPresenter(cardModelProvider.get(), transferRepositoryProvider.get(), viewProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This static shortcut is what DaggerCardListComponent.initialize calls. It only stores the
     * providers and resolves none of them yet.
     */
    public static Factory<LeadListView> create(CardListModule module,
                                                    Provider<LeadListRouter> cardModelProvider,
                                                    Provider<ModelTransferRepository> transferRepositoryProvider,
                                                    Provider<ListItemsUpdateInteractor> viewProvider,
                                                    Provider<AccountRepository> settingsProvider) {
        return new CardPresenterFactory(module, cardModelProvider, transferRepositoryProvider, viewProvider, settingsProvider);
    }
}
