/*
 * Supplies a TaskRouter to Dagger by calling TasksModule.provideTaskRouter on each get(), and
 * throws a NullPointerException if the module returns null.
 */
package app.tasks.factory;

import app.tasks.core.TaskRouter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterProviderFactory implements Factory<TaskRouter> {
    public final TasksModule module;

    public RouterProviderFactory(TasksModule module) {
        this.module = module;
    }

    @Override
    public TaskRouter get() {
        return Preconditions.checkNotNull(module.provideTaskRouter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TaskRouter> create(TasksModule module) {
        return new RouterProviderFactory(module);
    }
}
