package app.task;

import com.zalravo.prototype.presentation.models.note.NoteModel;

/**
 * A task as the task lists hold it after merging with the account: its note, with the responsible
 * user filled in.
 */
public class TaskViewModel {

    private final NoteModel noteModel;

    public TaskViewModel(NoteModel noteModel) {
        this.noteModel = noteModel;
    }

    public NoteModel getNoteModel() {
        return noteModel;
    }
}
