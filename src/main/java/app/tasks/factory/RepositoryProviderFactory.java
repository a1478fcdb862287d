/*
 * Supplies a TasksRepository2 to Dagger. Each get() takes a ViewStateStorage from its provider and
 * passes it to TasksModule.provideTasksRepository.
 */
package app.tasks.factory;

import app.viewstate.ViewStateStorage;
import app.tasks.TasksRepository2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryProviderFactory implements Factory<TasksRepository2> {
    public final TasksModule module;
    public final Provider<ViewStateStorage> repositoryProvider;

    public RepositoryProviderFactory(TasksModule module, Provider<ViewStateStorage> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TasksRepository2 get() {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null, so callers never receive null.
        return Preconditions.checkNotNull(module.provideTasksRepository(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TasksRepository2> create(TasksModule module, Provider<ViewStateStorage> repositoryProvider) {
        return new RepositoryProviderFactory(module, repositoryProvider);
    }
}
