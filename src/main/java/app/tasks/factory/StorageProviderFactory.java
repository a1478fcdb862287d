/*
 * Supplies a ViewStateStorage to Dagger. Each get() takes a PathManager from its provider and
 * passes it to TasksModule.provideViewStateStorage.
 */
package app.tasks.factory;

import app.viewstate.ViewStateStorage;
import app.paths.PathManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageProviderFactory implements Factory<ViewStateStorage> {
    public final TasksModule module;
    public final Provider<PathManager> clientProvider;

    public StorageProviderFactory(TasksModule module, Provider<PathManager> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public ViewStateStorage get() {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideViewStateStorage(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ViewStateStorage> create(TasksModule module, Provider<PathManager> clientProvider) {
        return new StorageProviderFactory(module, clientProvider);
    }
}
