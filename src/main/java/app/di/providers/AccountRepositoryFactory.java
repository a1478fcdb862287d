/*
 * Builds an AccountRepository on each get() by taking a ViewStateStorage from repositoryProvider
 * and handing it to ProvidersModule.provideAccountRepository; the static create builds the same
 * factory from the same two inputs.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.account.AccountRepository;
import app.viewstate.ViewStateStorage;

import javax.inject.Provider;

public final class AccountRepositoryFactory implements Factory<AccountRepository> {
    public final ProvidersModule module;

    public final Provider<ViewStateStorage> repositoryProvider;

    public AccountRepositoryFactory(ProvidersModule module, Provider<ViewStateStorage> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AccountRepository get() {
        // If the module method returns null, checkNotNull raises an error with this message
        // instead of returning it.
        return Preconditions.checkNotNull(module.provideAccountRepository(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AccountRepository> create(ProvidersModule module, Provider<ViewStateStorage> repositoryProvider) {
        return new AccountRepositoryFactory(module, repositoryProvider);
    }
}
