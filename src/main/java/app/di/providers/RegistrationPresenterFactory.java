/*
 * Supplies a RegistrationPresenterContract by pulling one value from each of twelve providers and
 * passing them, in a fixed order, to ProvidersModule.provideRegistrationPresenter on every get()
 * call. The constructor and the static create take the module and the providers in that same order
 * and only store them. No provider is asked for a value until get() runs, and no presenter is kept
 * between calls.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.authentication.AuthenticationService;
import app.chat.icons.AccountCurrentHelper;
import app.context.AppContextProvider;
import app.contracts.RegistrationPresenterContract;
import app.loaders.AccountLoader;
import app.network.NetworkClient;
import app.preferences.AccountPreferenceUtils;
import app.chat.icons.AnalyticsTracker;
import app.restrictions.AccountRestrictions;
import app.card.presenter2.SectionHeaderFactory;
import app.task.status.TaskStatusFormatter;

import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import javax.inject.Provider;

public final class RegistrationPresenterFactory implements Factory<RegistrationPresenterContract> {
    public final ProvidersModule module;

    public final Provider<AccountLoader> accountLoaderProvider;

    /**
     * Holds a TaskStatusFormatter provider despite the field name; its value is the second
     * argument to provideRegistrationPresenter.
     */
    public final Provider<TaskStatusFormatter> configStoreProvider;

    public final Provider<ModelTransferRepository> modelTransferRepositoryProvider;

    /**
     * Holds a SectionHeaderFactory provider; its value is the fourth argument.
     */
    public final Provider<SectionHeaderFactory> eventBusProvider;

    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    /**
     * Holds an AuthenticationService provider; its value is the sixth argument.
     */
    public final Provider<AuthenticationService> authManagerProvider;

    public final Provider<NetworkClient> networkClientProvider;

    /**
     * Holds an AccountCurrentHelper provider; its value is the eighth argument.
     */
    public final Provider<AccountCurrentHelper> featureFlagsProvider;

    public final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    /**
     * Holds an AccountPreferenceUtils provider; its value is the tenth argument.
     */
    public final Provider<AccountPreferenceUtils> userRepositoryProvider;

    /**
     * Holds an AccountRestrictions provider; its value is the eleventh argument.
     */
    public final Provider<AccountRestrictions> apiClientProvider;

    /**
     * Holds an AppContextProvider provider; its value is the last of the twelve arguments.
     */
    public final Provider<AppContextProvider> contextProvider;

    /**
     * Parameters come in the same order as the fields and as the module method's arguments; each
     * provider has a different type argument, so a swapped pair of providers fails to compile.
     */
    public RegistrationPresenterFactory(ProvidersModule module, Provider<AccountLoader> accountLoaderProvider, Provider<TaskStatusFormatter> configStoreProvider, Provider<ModelTransferRepository> modelTransferRepositoryProvider, Provider<SectionHeaderFactory> eventBusProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AuthenticationService> authManagerProvider, Provider<NetworkClient> networkClientProvider, Provider<AccountCurrentHelper> featureFlagsProvider, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<AccountPreferenceUtils> userRepositoryProvider, Provider<AccountRestrictions> apiClientProvider, Provider<AppContextProvider> contextProvider) {
        this.module = module;
        this.accountLoaderProvider = accountLoaderProvider;
        this.configStoreProvider = configStoreProvider;
        this.modelTransferRepositoryProvider = modelTransferRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.authManagerProvider = authManagerProvider;
        this.networkClientProvider = networkClientProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.apiClientProvider = apiClientProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public RegistrationPresenterContract get() {
        // Java evaluates the arguments left to right, so each get() calls all twelve providers
        // once, from accountLoaderProvider to contextProvider, before the module method runs. A
        // null presenter from the module becomes an error with this message.
        return Preconditions.checkNotNull(module.provideRegistrationPresenter(accountLoaderProvider.get(), configStoreProvider.get(), modelTransferRepositoryProvider.get(), eventBusProvider.get(), analyticsTrackerProvider.get(), authManagerProvider.get(), networkClientProvider.get(), featureFlagsProvider.get(), sharedPreferencesHelperProvider.get(), userRepositoryProvider.get(), apiClientProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor, but the result is typed only as
     * Factory<RegistrationPresenterContract>.
     */
    public static Factory<RegistrationPresenterContract> create(ProvidersModule module, Provider<AccountLoader> accountLoaderProvider, Provider<TaskStatusFormatter> configStoreProvider, Provider<ModelTransferRepository> modelTransferRepositoryProvider, Provider<SectionHeaderFactory> eventBusProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AuthenticationService> authManagerProvider, Provider<NetworkClient> networkClientProvider, Provider<AccountCurrentHelper> featureFlagsProvider, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<AccountPreferenceUtils> userRepositoryProvider, Provider<AccountRestrictions> apiClientProvider, Provider<AppContextProvider> contextProvider) {
        return new RegistrationPresenterFactory(module, accountLoaderProvider, configStoreProvider, modelTransferRepositoryProvider, eventBusProvider, analyticsTrackerProvider, authManagerProvider, networkClientProvider, featureFlagsProvider, sharedPreferencesHelperProvider, userRepositoryProvider, apiClientProvider, contextProvider);
    }
}
