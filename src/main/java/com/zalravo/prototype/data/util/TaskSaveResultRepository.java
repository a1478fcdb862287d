package com.zalravo.prototype.data.util;

import app.taskresult.SavedTaskResult;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Carries a task filled in by the task editor back to the screen that opened the editor: that
 * screen subscribes to the subject before opening it, the editor posts the result and closes.
 */
@Singleton
public class TaskSaveResultRepository {

    private final caltarex.rj0.b<SavedTaskResult> taskResultSubject = caltarex.rj0.b.i1();

    @Inject
    public TaskSaveResultRepository() {
    }

    public caltarex.rj0.b<SavedTaskResult> getTaskResultSubject() {
        return taskResultSubject;
    }

    public void postSavedResult(SavedTaskResult result) {
        taskResultSubject.onNext(result);
    }
}
