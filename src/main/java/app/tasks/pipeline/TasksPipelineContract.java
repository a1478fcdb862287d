package app.tasks.pipeline;

import app.day.DayTasks;
import app.filtermodel.Filter;
import app.filters.TaskFilters;
import app.lead.model.LeadsQuery;
import app.status.PipelinesEntity;
import app.status.StatusEntity;
import app.strategy.PipelineStrategy;
import app.task.TaskViewModel;

import com.zalravo.prototype.presentation.models.note.NoteModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The tasks' data as the tasks screens ask for it: the pipeline of due periods (loaded, reloaded per
 * column, paged), the filter, the tasks of a due range or of each day, and saving a task.
 */
public interface TasksPipelineContract {

    Observable<PipelineStrategy<PipelinesEntity>> loadPipeline();

    Observable<PipelineStrategy<PipelinesEntity>> loadTasksForStatus(String statusId);

    Observable<Void> loadMore(String statusId);

    Observable<Boolean> changeCurrentStatus(String id);

    void deselectStatus(String id);

    List<StatusEntity> buildDefaultStatuses();

    void setFilter(String filterKey, Filter filter);

    Observable<TaskFilters> getFiltersContainer();

    Observable<String> createNote(NoteModel noteModel);

    Observable<List<TaskViewModel>> getTasksPageByDay(LeadsQuery filter, int offset, long from, long to);

    Observable<List<DayTasks>> getLimitedTasksPerDay(LeadsQuery filter, long from, long to);

    Map<String, Object> getFilterParams(List<String> checkedStatuses, List<String> excludedLeads);

    String getSelectedStatuses(List<String> checkedStatuses);

    PipelinesEntity getPipelinesEntity();

    ArrayList<String> getSelectedStatusesList();
}
