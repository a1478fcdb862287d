package caltarex.my;

import app.mvp.PresenterView;
import caltarex.tasks.TasksPipelinePresenter;

/**
 * The tasks pipeline screen's component: hands out its presenter.
 */
public interface TasksPipelineComponent extends PresenterView<TasksPipelinePresenter> {
}
