/*
 * Loads the account's tasks through TasksApi and turns each into a due row holding a NoteModel,
 * and saves NoteModels back as tasks. Every page query goes through params, which builds the query
 * map from an optional LeadsQuery and due range, and then through load, which converts each task
 * with toNote. getLimitedTasksPerDay regroups load's rows by day, and createUpdateTask splits
 * notes into create and update calls and merges their answers. The server speaks seconds while
 * NoteModel holds milliseconds, so toNote multiplies by 1000 and toTask divides.
 */
package com.zalravo.prototype.data.repository.tasks;

import app.account.AccountEntityRepository;
import app.day.DayTasks;
import app.exceptions.NoContentException;
import app.filtermodel.FilterField;
import app.lead.model.LeadsQuery;
import app.task.TaskViewModel;
import caltarex.zi0.e;

import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account's tasks through TasksApi: pages of a pipeline column or of a due range (as due rows
 * holding their notes), the tasks of each day of a range, and saving tasks.
 */
public class TasksRepository {

    /** How many tasks of each day the calendar is given. */
    private static final int TASKS_PER_DAY = 3;

    private final TasksApi api;

    public TasksRepository(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(TasksApi.class);
    }

    public e<List<DueFlexibleItemViewModel>> getTasksByOffset(int limit, int offset, LeadsQuery filter) {
        // With no due range, only the filter's fields, period and search narrow the page.
        return load(limit, offset, params(filter, null, null));
    }

    /**
     * A page of the tasks due from..to (seconds).
     */
    public e<List<DueFlexibleItemViewModel>> getTasksByDay(int limit, int offset, LeadsQuery filter, long from, long to) {
        return load(limit, offset, params(filter, from, to));
    }

    /**
     * The first page of the open tasks put on the entity of the id and element type.
     */
    public e<List<DueFlexibleItemViewModel>> getEntityTasks(int limit, String entityId, int entityType) {
        // params with no filter gives an empty, changeable map, so the three entity keys below are
        // the only filters sent.
        Map<String, String> params = params(null, null, null);
        params.put("filter[entity_id]", entityId);
        params.put("filter[entity_type]", String.valueOf(entityType));
        params.put("filter[status]", "uncompl");
        return load(limit, 0, params);
    }

    /**
     * The days from..to (seconds) that have tasks, each with its first tasks and their count.
     */
    public e<List<DayTasks>> getLimitedTasksPerDay(LeadsQuery filter, long from, long to) {
        // A single request of 500 tasks from offset 0 is grouped, so tasks past the first 500 of
        // the range are neither listed nor counted. A NoContentException from load becomes an
        // empty list, giving no days; any other error is rethrown wrapped in a RuntimeException.
        return load(500, 0, params(filter, from, to)).m0(throwable -> {
            if (throwable instanceof NoContentException) {
                return new ArrayList<>();
            }
            throw new RuntimeException(throwable);
        }).X(rows -> {
            // LinkedHashMap keeps the days in the order their first task arrives from the server.
            Map<Long, List<TaskViewModel>> days = new LinkedHashMap<>();
            for (DueFlexibleItemViewModel row : rows) {
                // The due time is in milliseconds here, since toNote has already converted it; a
                // task with no due time falls into the day of epoch 0.
                Long till = row.getNoteModel().getCompleteTill();
                // The day key is local midnight in Joda's default time zone, so tasks due at 09:00
                // and 18:30 of one date share a key.
                long day = new DateTime(till == null ? 0L : till).withTimeAtStartOfDay().getMillis();
                List<TaskViewModel> tasks = days.get(day);
                if (tasks == null) {
                    tasks = new ArrayList<>();
                    days.put(day, tasks);
                }
                tasks.add(new TaskViewModel(row.getNoteModel()));
            }
            List<DayTasks> result = new ArrayList<>();
            for (Map.Entry<Long, List<TaskViewModel>> day : days.entrySet()) {
                List<TaskViewModel> tasks = day.getValue();
                // Each day keeps a copy of at most its first TASKS_PER_DAY tasks plus the full
                // count; a day with 5 tasks gives 3 tasks and the count 5.
                result.add(new DayTasks(day.getKey(), new ArrayList<>(tasks.subList(0, Math.min(TASKS_PER_DAY, tasks.size()))), tasks.size()));
            }
            return result;
        });
    }

    /** One task, by its id. */
    public e<NoteModel> getTask(String id) {
        return api.getTask(id).X(TasksRepository::toNote);
    }

    /**
     * Creates the tasks without an id and changes the others; gives the id of the first one saved.
     */
    public e<String> createUpdateTask(List<NoteModel> notes) {
        List<TasksApi.Task> created = new ArrayList<>();
        List<TasksApi.Task> updated = new ArrayList<>();
        // A note with a null id is created; one with an id is changed.
        for (NoteModel note : notes) {
            (note.getId() == null ? created : updated).add(toTask(note));
        }
        // An empty group makes no request and is replaced by an Embedded2 with no answer, whose
        // firstId is null.
        e<Embedded2> create = created.isEmpty() ? e.U(new Embedded2(null)) : api.createTasks(created).X(Embedded2::new);
        e<Embedded2> update = updated.isEmpty() ? e.U(new Embedded2(null)) : api.updateTasks(updated).X(Embedded2::new);
        // The id of the first created task wins; if there is none, the first updated task's id is
        // used, and the result is null when neither answer holds a task.
        return e.c1(create, update, (c, u) -> {
            String id = c.firstId();
            return id != null ? id : u.firstId();
        });
    }

    private e<List<DueFlexibleItemViewModel>> load(int limit, int offset, Map<String, String> params) {
        // A negative offset is sent as 0.
        return api.getTasks(limit, Math.max(offset, 0), params).X(answer -> {
            // An answer without an embedded task list fails with NoContentException, which only
            // getLimitedTasksPerDay turns into an empty result.
            if (answer == null || answer.getEmbedded() == null || answer.getEmbedded().tasks == null) {
                throw new NoContentException();
            }
            List<DueFlexibleItemViewModel> rows = new ArrayList<>();
            for (TasksApi.Task task : answer.getEmbedded().tasks) {
                rows.add(new DueFlexibleItemViewModel().setNoteModel(toNote(task)));
            }
            return rows;
        });
    }

    private static Map<String, String> params(LeadsQuery filter, Long from, Long to) {
        // A later put with the same key overwrites an earlier one, so the period, search and due
        // range replace any entries a filter field gave for those keys.
        Map<String, String> params = new LinkedHashMap<>();
        if (filter != null) {
            if (filter.getFilter() != null) {
                for (FilterField field : filter.getFilter().getFilterFields()) {
                    // Only fields marked as filtered add their parameters.
                    if (field.isFiltered()) {
                        params.putAll(field.getMap());
                    }
                }
            }
            if (filter.status != null && !filter.status.isEmpty()) {
                params.put("filter[period]", filter.status);
            }
            if (filter.getQuery() != null && !filter.getQuery().isEmpty()) {
                params.put("query", filter.getQuery());
            }
        }
        if (from != null) {
            params.put("filter[complete_till][from]", String.valueOf(from));
        }
        if (to != null) {
            params.put("filter[complete_till][to]", String.valueOf(to));
        }
        return params;
    }

    private static NoteModel toNote(TasksApi.Task task) {
        NoteModel note = new NoteModel();
        note.setId(task.id);
        note.setText(task.text);
        note.setTaskType(task.taskType);
        // Seconds become milliseconds in long arithmetic: 1,700,000,000 becomes 1,700,000,000,000.
        note.setCompleteTill(task.completeTill == null ? null : task.completeTill * 1000);
        // The duration is held on the note as text; toTask reads it back through getDurationLong.
        note.setDuration(String.valueOf(task.duration));
        note.setElementId(task.entityId);
        note.setElementType(task.entityType);
        note.setElementName(task.entityName);
        note.setCompleted(task.completed);
        note.setTaskResult(task.result == null ? null : task.result.text);
        if (task.responsibleUserId != null) {
            // Only the id is known here; CacheStore.merge puts in the account's user.
            AccountEntityRepository user = new AccountEntityRepository();
            user.setId(task.responsibleUserId);
            note.setResponsibleUser(user);
        }
        return note;
    }

    private static TasksApi.Task toTask(NoteModel note) {
        TasksApi.Task task = new TasksApi.Task();
        task.id = note.getId();
        task.text = note.getText();
        task.taskType = note.getTaskType();
        // Milliseconds become seconds by truncating division: 1,700,000,000,999 becomes
        // 1,700,000,000.
        task.completeTill = note.getCompleteTill() == null ? null : note.getCompleteTill() / 1000;
        task.duration = note.getDurationLong();
        // Only the responsible user's id is sent.
        task.responsibleUserId = note.getResponsibleUser() == null ? null : note.getResponsibleUser().getId();
        task.entityId = note.getElementId();
        task.entityType = note.getElementType();
        task.entityName = note.getElementName();
        task.completed = note.isCompleted();
        // A result object is sent only when the note has result text; otherwise the field stays
        // null.
        if (note.getTaskResult() != null) {
            task.result = new TasksApi.Result();
            task.result.text = note.getTaskResult();
        }
        return task;
    }

    /** A save answer, or none. */
    private static final class Embedded2 {
        private final com.zalravo.prototype.data.pojo.restresponse.hal.Embedded<TasksApi.Tasks> answer;

        Embedded2(com.zalravo.prototype.data.pojo.restresponse.hal.Embedded<TasksApi.Tasks> answer) {
            this.answer = answer;
        }

        /**
         * null when there is no answer, no embedded part, or an empty or missing task list.
         */
        String firstId() {
            return answer == null || answer.getEmbedded() == null || answer.getEmbedded().tasks == null
                    || answer.getEmbedded().tasks.isEmpty() ? null : answer.getEmbedded().tasks.get(0).id;
        }
    }
}
