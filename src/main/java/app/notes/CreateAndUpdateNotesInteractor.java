package app.notes;

import app.task.TaskViewModel;
import caltarex.zi0.e;

import com.zalravo.prototype.data.repository.tasks.TasksRepository;
import com.zalravo.prototype.presentation.models.note.NoteModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves tasks: new ones are created, the others changed; gives the id of the first one saved.
 */
public class CreateAndUpdateNotesInteractor {

    private final TasksRepository tasksRepository;

    public CreateAndUpdateNotesInteractor(TasksRepository tasksRepository) {
        this.tasksRepository = tasksRepository;
    }

    public e<String> createOrUpdateNotes(List<TaskViewModel> tasks) {
        List<NoteModel> notes = new ArrayList<>();
        for (TaskViewModel task : tasks) {
            notes.add(task.getNoteModel());
        }
        return tasksRepository.createUpdateTask(notes);
    }
}
