package app.due;

import androidx.fragment.app.FragmentManager;

import app.note.NoteCallback;
import app.viewstate.ViewStateStorage;
import caltarex.due.DueDialogPresenter;
import caltarex.duedialog.DueDialogFragment;

import com.zalravo.prototype.data.repository.tasks.TasksRepository;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

/**
 * Opens the due dialog, where a task is completed with its result; the dialog's component takes
 * the presenter prepared here with the task.
 */
public class DueRouter {

    private final TasksRepository tasksRepository;
    private final ViewStateStorage storage;
    private DueDialogPresenter presenter;

    public DueRouter(TasksRepository tasksRepository, ViewStateStorage storage) {
        this.tasksRepository = tasksRepository;
        this.storage = storage;
    }

    public void showDueDialog(NoteCallback callback, FragmentManager fragmentManager, DueFlexibleItemViewModel item) {
        presenter = new DueDialogPresenter(storage, tasksRepository);
        presenter.setTask(item, callback);
        DueDialogFragment.getInstance().show(fragmentManager, DueDialogFragment.TAG);
    }

    public DueDialogPresenter getPresenter() {
        return presenter;
    }
}
