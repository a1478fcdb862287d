/*
 * Wires the task screens' objects by hand. It builds the view-state file storage, the tasks
 * repository, the duration router and the task edit presenter, each from the dependencies given to
 * it. Every provider returns a new object on each call, and none of them keeps state between
 * calls.
 */
package app.tasks.factory;

import app.account.AccountRepository;
import app.analytics.Analytics;
import app.cache.CacheStore;
import app.chat.icons.AccountCurrentHelper;
import app.due.DueRouter;
import app.due.TaskCreator;
import app.login.LoginInteractor;
import app.notes.DataRepository;
import app.paths.PathManager;
import app.screens.ScreenRouter;
import app.taskedit.TaskEditPresenter;
import app.taskedit.TaskEditPresenter2;
import app.tasks.TasksStore;
import app.taskstorage.TaskStorage;
import com.zalravo.prototype.data.repository.tasks.TasksRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.data.util.TaskSaveResultRepository;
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
        // The storage path is the base path joined directly to the class's simple name, with no
        // separator added in between. A base path of "/files/" gives "/files/TasksModule", but
        // "/files" would give "/filesTasksModule".
        return new FileViewStateStorage(pathManager.getBasePath() + storageName);
    }

    // the repository reads the account it is handed and keeps nothing, so the storage stays unused
    public TasksRepository2 provideTasksRepository(ViewStateStorage storage) {
        return new TasksRepository2();
    }

    /**
     * TaskRouter holds no fields, so separate instances behave the same.
     */
    public TaskRouter provideTaskRouter() {
        return new TaskRouter();
    }

    /**
     * The caller gets only the TaskEditPresenter interface, even though the object is a
     * TaskEditPresenter2.
     */
    public TaskEditPresenter provideTaskEditPresenter(DataRepository dataRepository, Analytics analytics, AccountRepository accountRepository,
                                                      ScreenRouter screenRouter, CacheStore cacheStore, TasksStore router,
                                                      SharedPreferencesHelper preferencesHelper, AccountCurrentHelper accountCurrentHelper,
                                                      ModelTransferRepository modelTransferRepository, DueRouter dueRouter, TaskCreator taskCreator,
                                                      TaskStorage taskStorage, TaskRouter taskRouter, TaskSaveResultRepository taskSaveResultRepository,
                                                      TasksRepository tasksRepository, LoginInteractor loginInteractor) {
        // The sixteen dependencies are passed on in the same order as this method's parameters.
        // Adding one means changing the parameter list and this call together.
        return new TaskEditPresenter2(dataRepository, analytics, accountRepository, screenRouter, cacheStore, router, preferencesHelper,
                accountCurrentHelper, modelTransferRepository, dueRouter, taskCreator, taskStorage, taskRouter, taskSaveResultRepository,
                tasksRepository, loginInteractor);
    }
}
