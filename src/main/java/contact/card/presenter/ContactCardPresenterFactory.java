/*
 * Dagger factory for ContactCardPresenterImpl that keeps one Provider for each of the presenter's
 * fourteen constructor dependencies. Each get() asks every provider for an instance and passes
 * them, in the constructor's parameter order, to a new presenter. It keeps no state besides the
 * providers, so each get() yields a separate presenter. The static create method builds the
 * factory from the same fourteen providers in the same order.
 */
package contact.card.presenter;

import dagger.internal.Factory;
import app.mapper.Analytics;
import app.auth.AuthInteractor;
import app.card.presenter.UserActionInterceptor;
import app.contact.ContactCardInteractor;
import app.card.CardLoader;
import app.notes.CreateAndUpdateNotesInteractor;
import app.chat.icons.AccountCurrentHelper;
import caltarex.contact.card.ContactCardRouter;
import feed.interactor.FeedDataInteractor;
import feed.interactor.FeedInteractor;

import com.zalravo.prototype.data.repository.account.ChatSourceRepository;
import com.zalravo.prototype.data.util.ModelChangeRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so callers receive presenters only through get(), never through
 * this class's own constructor.
 */
public final class ContactCardPresenterFactory implements Factory<ContactCardPresenterImpl> {
    /**
     * A field's type, not its name, says what it supplies: for example, dataSourceProvider yields
     * the ContactCardInteractor, userInfoProvider the CardLoader, loggerProvider the
     * AccountCurrentHelper and settingsProvider the AuthInteractor.
     */
    public final Provider<ContactCardInteractor> dataSourceProvider;
    public final Provider<CreateAndUpdateNotesInteractor> modelRepositoryProvider;
    public final Provider<ContactCardRouter> routerProvider;
    public final Provider<CardLoader> userInfoProvider;
    public final Provider<FeedInteractor> feedInteractorProvider;
    public final Provider<FeedDataInteractor> dataProvider;
    public final Provider<Analytics> actionProvider;
    public final Provider<AccountCurrentHelper> loggerProvider;
    public final Provider<SharedPreferencesHelper> preferenceHelperProvider;
    public final Provider<ModelTransferRepository> modelTransferRepositoryProvider;
    public final Provider<AuthInteractor> settingsProvider;
    public final Provider<ModelChangeRepository> modelChangeRepositoryProvider;
    public final Provider<ChatSourceRepository> chatSourceRepositoryProvider;
    public final Provider<UserActionInterceptor> cardUserActionInterceptorProvider;

    /**
     * Stores the providers as given, without null checks; nothing is resolved until get() runs.
     */
    public ContactCardPresenterFactory(Provider<ContactCardInteractor> dataSourceProvider, Provider<CreateAndUpdateNotesInteractor> modelRepositoryProvider, Provider<ContactCardRouter> routerProvider, Provider<CardLoader> userInfoProvider, Provider<FeedInteractor> feedInteractorProvider, Provider<FeedDataInteractor> dataProvider, Provider<Analytics> actionProvider, Provider<AccountCurrentHelper> loggerProvider, Provider<SharedPreferencesHelper> preferenceHelperProvider, Provider<ModelTransferRepository> modelTransferRepositoryProvider, Provider<AuthInteractor> settingsProvider, Provider<ModelChangeRepository> modelChangeRepositoryProvider, Provider<ChatSourceRepository> chatSourceRepositoryProvider, Provider<UserActionInterceptor> cardUserActionInterceptorProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.modelRepositoryProvider = modelRepositoryProvider;
        this.routerProvider = routerProvider;
        this.userInfoProvider = userInfoProvider;
        this.feedInteractorProvider = feedInteractorProvider;
        this.dataProvider = dataProvider;
        this.actionProvider = actionProvider;
        this.loggerProvider = loggerProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
        this.modelTransferRepositoryProvider = modelTransferRepositoryProvider;
        this.settingsProvider = settingsProvider;
        this.modelChangeRepositoryProvider = modelChangeRepositoryProvider;
        this.chatSourceRepositoryProvider = chatSourceRepositoryProvider;
        this.cardUserActionInterceptorProvider = cardUserActionInterceptorProvider;
    }

    @Override
    public ContactCardPresenterImpl get() {
        // Resolves every provider on each call and places each result in the constructor slot of
        // matching type. The fourteen types all differ, so a misplaced argument fails to compile
        // unless one type can be assigned to another.
        return new ContactCardPresenterImpl(dataSourceProvider.get(), modelRepositoryProvider.get(), routerProvider.get(), userInfoProvider.get(), feedInteractorProvider.get(),
                dataProvider.get(), actionProvider.get(), loggerProvider.get(), preferenceHelperProvider.get(), modelTransferRepositoryProvider.get(),
                settingsProvider.get(), modelChangeRepositoryProvider.get(), chatSourceRepositoryProvider.get(), cardUserActionInterceptorProvider.get());
    }

    /**
     * Static entry that returns the factory typed as Factory, taking its providers in the same order as
     * the constructor.
     */
    public static Factory<ContactCardPresenterImpl> create(Provider<ContactCardInteractor> dataSourceProvider, Provider<CreateAndUpdateNotesInteractor> modelRepositoryProvider, Provider<ContactCardRouter> routerProvider, Provider<CardLoader> userInfoProvider, Provider<FeedInteractor> feedInteractorProvider, Provider<FeedDataInteractor> dataProvider, Provider<Analytics> actionProvider, Provider<AccountCurrentHelper> loggerProvider, Provider<SharedPreferencesHelper> preferenceHelperProvider, Provider<ModelTransferRepository> modelTransferRepositoryProvider, Provider<AuthInteractor> settingsProvider, Provider<ModelChangeRepository> modelChangeRepositoryProvider, Provider<ChatSourceRepository> chatSourceRepositoryProvider, Provider<UserActionInterceptor> cardUserActionInterceptorProvider) {
        // Builds a new factory on each call, with arguments in the constructor's order.
        return new ContactCardPresenterFactory(dataSourceProvider, modelRepositoryProvider, routerProvider, userInfoProvider, feedInteractorProvider, dataProvider, actionProvider, loggerProvider, preferenceHelperProvider, modelTransferRepositoryProvider, settingsProvider, modelChangeRepositoryProvider, chatSourceRepositoryProvider, cardUserActionInterceptorProvider);
    }
}
