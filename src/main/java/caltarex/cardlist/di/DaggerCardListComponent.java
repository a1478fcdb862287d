/*
 * Wires the card list graph for one screen. The Builder requires an AppComponent and creates a
 * default CardListModule. initialize wraps each AppComponent accessor in a small adapter provider,
 * then chains the module factories: inner presenter, storage, store, and finally the decorated
 * presenter. getPresenter is the only exit, and it returns the decorated presenter. The four
 * module-built objects are cached per component instance, while the adapters query the
 * AppComponent on every call.
 */
package caltarex.cardlist.di;

import dagger.internal.Preconditions;

import app.account.AccountRepository;
import app.leads.LeadListRouter;
import app.lead.list.LeadListView;
import app.cardlist.CardListStateStore;
import app.cardlist.ListItemsUpdateInteractor;
import caltarex.di.AppComponent;
import app.paths.PathManager;
import app.viewstate.ViewStateStorage;

import com.zalravo.prototype.data.util.ModelTransferRepository;

import javax.inject.Provider;

public final class DaggerCardListComponent implements CardListComponent {
    private Provider<LeadListRouter> cardModelProvider;
    private Provider<ModelTransferRepository> transferRepositoryProvider;
    private Provider<ListItemsUpdateInteractor> viewProvider;
    private Provider<AccountRepository> settingsProvider;
    /**
     * This holds the inner presenter; decoratedPresenterProvider holds the wrapper that
     * getPresenter hands out. Both have the type LeadListView.
     */
    private Provider<LeadListView> presenterProvider;
    private Provider<PathManager> dataSourceProvider;
    private Provider<ViewStateStorage> storageProvider;
    private Provider<CardListStateStore> storeProvider;
    private Provider<LeadListView> decoratedPresenterProvider;

    private DaggerCardListComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters: each create call captures a field's current value, so a provider
     * used before it is assigned would be passed in as null.
     */
    private void initialize(final Builder builder) {
        this.cardModelProvider = new CardModelProvider(builder.component);
        this.transferRepositoryProvider = new TransferRepositoryProvider(builder.component);
        this.viewProvider = new ViewProvider(builder.component);
        this.settingsProvider = new SettingsProvider(builder.component);
        // DoubleCheck.provider caches the first result, so the decorator and any other user of
        // presenterProvider within this component share one inner presenter.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(CardPresenterFactory.create(builder.module, cardModelProvider, transferRepositoryProvider, viewProvider, settingsProvider));
        this.dataSourceProvider = new DataSourceProvider(builder.component);
        this.storageProvider = dagger.internal.DoubleCheck.provider(CardStorageFactory.create(builder.module, dataSourceProvider));
        this.storeProvider = dagger.internal.DoubleCheck.provider(CardStoreFactory.create(builder.module, storageProvider));
        this.decoratedPresenterProvider = dagger.internal.DoubleCheck.provider(DecoratedCardPresenterFactory.create(builder.module, presenterProvider, storeProvider));
    }

    @Override
    public LeadListView getPresenter() {
        // The first call builds the whole chain: the inner presenter through four AppComponent
        // lookups, and the store through storage and pathManager. Later calls return the same
        // cached instance.
        return decoratedPresenterProvider.get();
    }

    /**
     * Each nested provider forwards to one AppComponent accessor and throws if it returns null.
     * Its result is not cached.
     */
    private static class CardModelProvider implements Provider<LeadListRouter> {
        private final AppComponent component;

        CardModelProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public LeadListRouter get() {
            return Preconditions.checkNotNull(component.leadListRouter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DataSourceProvider implements Provider<PathManager> {
        private final AppComponent component;

        DataSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PathManager get() {
            return Preconditions.checkNotNull(component.pathManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ViewProvider implements Provider<ListItemsUpdateInteractor> {
        private final AppComponent component;

        ViewProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ListItemsUpdateInteractor get() {
            return Preconditions.checkNotNull(component.listItemsUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SettingsProvider implements Provider<AccountRepository> {
        private final AppComponent component;

        SettingsProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public AccountRepository get() {
            return Preconditions.checkNotNull(component.accountRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TransferRepositoryProvider implements Provider<ModelTransferRepository> {

        private final AppComponent component;

        TransferRepositoryProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ModelTransferRepository get() {
            return Preconditions.checkNotNull(component.modelTransferRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        /**
         * The Builder has no setter for module, so build creates a default CardListModule.
         */
        private CardListModule module;
        private AppComponent component;

        private Builder() {
        }

        /**
         * Fails with an IllegalStateException naming AppComponent's canonical class name when
         * setComponent was never called.
         */
        public CardListComponent build() {
            if (this.module == null) {
                this.module = new CardListModule();
            }

            if (this.component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerCardListComponent(this);
            }
        }

        public Builder setComponent(AppComponent component) {
            // A null argument fails here at once, not later in build. The method returns the
            // builder so calls can be chained.
            this.component = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
