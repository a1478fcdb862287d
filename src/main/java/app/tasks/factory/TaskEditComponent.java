package app.tasks.factory;

import app.mvp.PresenterView;
import app.taskedit.TaskEditPresenter2;
import caltarex.taskedit.TaskEditDialogFragment;

/**
 * Component of the task editor: its presenter, kept for the screen's life, and the injection of
 * the screen itself.
 */
public interface TaskEditComponent extends PresenterView<TaskEditPresenter2> {

    void inject(TaskEditDialogFragment fragment);
}
