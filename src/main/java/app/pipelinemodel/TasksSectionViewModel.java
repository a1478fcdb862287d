package app.pipelinemodel;

import app.status.StatusEntity;

import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

/**
 * A column of the tasks board: a due period with its tasks; its state is 1 with tasks, 2 when
 * loaded and empty, 3 when the load failed, 0 while loading.
 */
public class TasksSectionViewModel extends PipelineSectionItem<StatusEntity, DueFlexibleItemViewModel, String, Integer> {

    public TasksSectionViewModel(StatusEntity status) {
        super(status, status.getEntities());
    }

    @Override
    public String getId() {
        return getEntity().getId();
    }

    @Override
    public Integer getCount() {
        return getItems().size();
    }

    @Override
    public String getTitle() {
        return getEntity().getName();
    }

    @Override
    public String getColor() {
        return getEntity().getColor();
    }

    public int getState() {
        return getEntity().getState();
    }

    public boolean isEmptyResult() {
        return getEntity().getState() == 2;
    }
}
