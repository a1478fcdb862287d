package caltarex.my;

import caltarex.di.AppComponent;
import caltarex.tasks.TasksPipelinePresenter;

/**
 * Makes the tasks pipeline screen's presenter from the app's tasks data, filters and router.
 */
public class TasksPipelineModule {

    public TasksPipelinePresenter provideTasksPipelinePresenter(AppComponent appComponent) {
        return new TasksPipelinePresenter(appComponent.tasksPipelineContract(), appComponent.filterDashboardController(),
                new caltarex.tasks.TasksPipelineRouter());
    }
}
