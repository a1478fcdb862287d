package app.tasks.factory;

import app.paths.PathManager;
import app.tasks.TasksRepository2;
import app.tasks.core.TaskRouter;
import app.viewstate.FileViewStateStorage;
import app.viewstate.ViewStateStorage;

/**
 * Provides what the task screens are built from.
 */
public class TasksModule {
    // the file of the tasks view state, under the base path
    private static final String storageName = TasksModule.class.getSimpleName();

    public ViewStateStorage provideViewStateStorage(PathManager pathManager) {
        return new FileViewStateStorage(pathManager.getBasePath() + storageName);
    }

    // the repository reads the account it is handed and keeps nothing, so the storage stays unused
    public TasksRepository2 provideTasksRepository(ViewStateStorage storage) {
        return new TasksRepository2();
    }

    public TaskRouter provideTaskRouter() {
        return new TaskRouter();
    }
}
