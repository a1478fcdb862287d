/*
 * Produces a ViewStateStorage on each get() by fetching a PathManager from gatewayProvider and
 * passing it to ProvidersModule.provideViewStateStorage; nothing is cached here, so every call
 * goes back to the module.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.paths.PathManager;
import app.viewstate.ViewStateStorage;

import javax.inject.Provider;

public final class DataRepositoryFactory implements Factory<ViewStateStorage> {
    public final ProvidersModule module;

    public final Provider<PathManager> gatewayProvider;

    public DataRepositoryFactory(ProvidersModule module, Provider<PathManager> gatewayProvider) {
        this.module = module;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public ViewStateStorage get() {
        // A null from provideViewStateStorage is turned into an error carrying this message rather
        // than handed to the caller.
        return Preconditions.checkNotNull(module.provideViewStateStorage(gatewayProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ViewStateStorage> create(ProvidersModule module, Provider<PathManager> gatewayProvider) {
        return new DataRepositoryFactory(module, gatewayProvider);
    }
}
