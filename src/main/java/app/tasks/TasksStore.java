package app.tasks;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.account.AccountEntityRepository;
import app.callback.BooleanCallback;
import app.entities.TaskType;
import app.navigation.Router;
import app.taskstorage.TaskStorage;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.navigator.MainNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The task editor's router: its pickers and input dialogs, and the screens it opens, from the
 * activity the editor is in.
 */
public class TasksStore implements Router {

    private final MainNavigator navigator;
    private FragmentActivity activity;

    public TasksStore(MainNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void detach() {
        activity = null;
    }

    // Linking another entity to the task: the entity pickers are not in the build.
    public void openNoteScreen(NoteModel note) {
    }

    public void openNoteExtraScreen(NoteModel note) {
    }

    public void openNoteActionScreen(NoteModel note, int type) {
    }

    /** The task's linked element, in its own card. */
    public void openElement(NoteModel note) {
        if (activity != null) {
            navigator.navigateToEntity(activity, note.getElementType(), note.getElementId(), note.getElementName());
        }
    }

    /** The task's text, to be typed in. */
    public void showEditDialog(TaskStorage.TextInput input) {
        showInput(input.getText(), input.getCallback());
    }

    /** The result of the task, to be typed in. */
    public void showTaskResultInput(String result, BooleanCallback<String> callback) {
        showInput(result, callback);
    }

    private void showInput(String prefill, BooleanCallback<String> callback) {
        if (activity == null) return;
        new MaterialDialog.Builder(activity)
                .input(null, prefill, true, (dialog, input) -> callback.onResult(input.toString()))
                .positiveText(android.R.string.ok)
                .show();
    }

    /** Hours, minutes and seconds of the task's duration. */
    public void showDurationPicker(int[] time, TimePickerDialog.OnTimeSetListener listener) {
        if (activity == null) return;
        TimePickerDialog.newInstance(listener, time[0], time[1], true)
                .show(activity.getSupportFragmentManager(), "TimePickerDialog");
    }

    public void showUserPicker(List<AccountEntityRepository> users, int checkedItem, BooleanCallback<Integer> callback) {
        List<String> names = new ArrayList<>();
        if (users != null) {
            for (AccountEntityRepository user : users) {
                names.add(user.getName());
            }
        }
        showChoice(names, checkedItem, callback);
    }

    public void showTaskTypeDialog(List<TaskType> taskTypes, TaskType current, BooleanCallback<Integer> callback) {
        List<String> names = new ArrayList<>();
        int selected = -1;
        if (taskTypes != null) {
            for (TaskType type : taskTypes) {
                if (selected < 0 && type.equals(current)) selected = names.size();
                names.add(type.getName());
            }
        }
        showChoice(names, selected, callback);
    }

    private void showChoice(List<String> names, int selected, BooleanCallback<Integer> callback) {
        if (activity == null) return;
        new MaterialDialog.Builder(activity)
                .items(names)
                .itemsCallbackSingleChoice(selected, (dialog, view, which, text) -> {
                    callback.onResult(which);
                    return true;
                })
                .show();
    }

    /** The due day, from the date picker's month grid; the picked day keeps the due time of day. */
    public void showDueDatePicker(TaskStorage.DueDatePicker picker) {
        if (activity == null) return;
        DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> picker.onDateSet(year, monthOfYear + 1, dayOfMonth),
                picker.getDate().getYear(), picker.getDate().getMonthOfYear() - 1, picker.getDate().getDayOfMonth())
                .show(activity.getSupportFragmentManager(), "DatePickerDialog");
    }
}
