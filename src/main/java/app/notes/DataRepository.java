/*
 * Fetches one task by id through TasksRepository and copies it, field by field, into a new
 * NoteEntity inside the lambda passed to X.
 */
package app.notes;

import app.account.AccountEntityRepository;
import app.account.TaskTypeEntity;
import app.note.NoteEntity;
import caltarex.zi0.e;

import com.zalravo.prototype.data.repository.tasks.TasksRepository;

/**
 * A single task, loaded from the server for the task editor, as a timeline entry (status 1 when
 * completed; the responsible user known by id only).
 */
public class DataRepository {

    private final TasksRepository tasksRepository;

    public DataRepository(TasksRepository tasksRepository) {
        this.tasksRepository = tasksRepository;
    }

    public e<NoteEntity> getNote(String id) {
        return tasksRepository.getTask(id).X(note -> {
            NoteEntity entity = new NoteEntity();
            entity.setId(note.getId());
            entity.setText(note.getText());
            entity.setCompleteTill(note.getCompleteTill());
            entity.setDuration(note.getDuration());
            entity.setElementId(note.getElementId());
            entity.setElementType(note.getElementType());
            entity.setElementName(note.getElementName());
            // A completed task gives status 1 and any other task gives 0, so no other status value
            // comes out of this copy.
            entity.setStatus(note.isCompleted() ? 1 : 0);
            entity.setResult(note.getTaskResult());
            // The responsible user is passed on as the same object, with nothing rebuilt.
            AccountEntityRepository user = note.getResponsibleUser();
            entity.setResponsibleUser(user);
            // A task without a type leaves the entity's task type unset. Otherwise a new
            // TaskTypeEntity gets only the type's id.
            if (note.getTaskType() != null) {
                TaskTypeEntity type = new TaskTypeEntity();
                type.setId(note.getTaskType().getId());
                entity.setTaskType(type);
            }
            return entity;
        });
    }
}
