/*
 * Runs the due dialog: setTask builds and shows a view model for the given task, and apply keeps
 * the view for later callbacks. selectStart and selectDuration open a time picker and write the
 * chosen time back, into the model's date or into followUpDuration. completeTask marks the task
 * done, adds a follow-up when asked, and saves all of them through tasksRepository. On success the
 * callback hears of the task and the view finishes; on failure the completed flag is undone.
 * selectStart reads getData(), so setTask must run first.
 */
package caltarex.due;

import androidx.fragment.app.Fragment;

import app.chat.icons.DateUtils2;
import app.chat.icons.ResourceUtils;
import app.network.rx.RxTransformers;
import app.note.NoteCallback;
import app.presenter.BasePresenter;
import caltarex.duedialog.DueDialogData;
import caltarex.taskproperties.TaskTwoPropertiesType;
import app.viewstate.ViewStateStorage;

import com.obviren.mobile.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.zalravo.prototype.data.repository.tasks.TasksRepository;
import com.zalravo.prototype.presentation.adapter.viewholder.task.flexible.TaskTwoPropertiesFlexible;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.leads.due.submodules.duesubmodule.view.model.DueDialogViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes a task with the result typed in the due dialog; with follow-up on, a next task of the
 * same type, text, responsible user and element is made for the chosen day, start and duration.
 */
public class DueDialogPresenter extends BasePresenter<DueDialogViewModel, DueDialogData> {
    private TasksRepository tasksRepository;
    /**
     * Set by setTask; may be null, which completeTask checks before notifying.
     */
    private NoteCallback callback;
    /**
     * Stays null until apply runs, so results and pickers reach the view only after that.
     */
    private DueDialogData view;
    // the follow-up's duration in seconds
    private long followUpDuration = 1800;

    public DueDialogPresenter(ViewStateStorage viewStateStorage) {
        super(viewStateStorage);
    }

    public DueDialogPresenter(ViewStateStorage viewStateStorage, TasksRepository tasksRepository) {
        super(viewStateStorage);
        this.tasksRepository = tasksRepository;
    }

    /** The task the dialog completes, and who is told once it is completed. */
    public void setTask(DueFlexibleItemViewModel item, NoteCallback callback) {
        this.callback = callback;
        DueDialogViewModel model = new DueDialogViewModel();
        // Switches on the next-task part of the item before the model shows it.
        item.setShowNextTaskView(true);
        model.setDueItemViewModel(item);
        // Start date for any follow-up; selectStart later changes only its time of day, never the
        // day.
        model.setDate(DateUtils2.getEndOfToday());
        model.setStartFlexibleItem(new TaskTwoPropertiesFlexible(TaskTwoPropertiesType.TYPE_TASK_TIME_CONTAINER, ResourceUtils.getString(R.string.date), null));
        model.setDurationFlexibleItem(new TaskTwoPropertiesFlexible(TaskTwoPropertiesType.TYPE_TASK_DURATION_CONTAINER, ResourceUtils.getString(R.string.duration), null));
        setData(model);
        setStateShowContent();
    }

    @Override
    public void apply(DueDialogData view) {
        this.view = view;
        super.apply(view);
    }

    public void completeTask(DueDialogViewModel model) {
        NoteModel task = model.getDueItemViewModel().getNoteModel();
        task.setCompleted(true);
        List<NoteModel> notes = new ArrayList<>();
        notes.add(task);
        if (model.isFollowUp()) {
            NoteModel next = new NoteModel();
            next.setText(task.getText());
            next.setTaskType(task.getTaskType());
            next.setResponsibleUser(task.getResponsibleUser());
            next.setElementId(task.getElementId());
            next.setElementType(task.getElementType());
            next.setElementName(task.getElementName());
            // Due time is the model's date in milliseconds: the day set here plus any time picked
            // in selectStart.
            next.setCompleteTill(model.getDate().getMillis());
            // Sent as seconds in text; with no pick this is "1800".
            next.setDuration(String.valueOf(followUpDuration));
            notes.add(next);
        }
        // The completed task and any follow-up go in one list, so a single createUpdateTask call
        // saves both.
        tasksRepository.createUpdateTask(notes)
                .i(RxTransformers.applySchedulers())
                .z0(id -> {
                    // Passes the same task object, which is now marked completed.
                    if (callback != null) callback.onNoteSelected(task);
                    if (view != null) view.finish();
                }, error -> {
                    // Undoes the completed flag set above, so the shared task model does not stay
                    // completed after a failed save.
                    task.setCompleted(false);
                    if (view != null) view.onError();
                });
    }

    /** The follow-up's start, a time of the chosen day. */
    public void selectStart() {
        DueDialogViewModel model = getData();
        // Keeps the date's day and replaces hour and minute, with seconds and millis set to zero;
        // the picker's seconds are ignored.
        showTimePicker(model.getDate().getHourOfDay(), model.getDate().getMinuteOfHour(),
                (picker, hour, minute, second) -> model.setDate(model.getDate().withTime(hour, minute, 0, 0)));
    }

    public void selectDuration() {
        // Splits the seconds for the picker: 1800 gives 0 hours and 1800 % 3600 / 60 = 30 minutes.
        // A pick of 1:15 stores 1 * 3600 + 15 * 60 = 4500.
        showTimePicker((int) (followUpDuration / 3600), (int) (followUpDuration % 3600 / 60),
                (picker, hour, minute, second) -> followUpDuration = hour * 3600L + minute * 60L);
    }

    private void showTimePicker(int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        // The picker needs a FragmentManager, so nothing opens unless the view is a Fragment; true
        // asks for 24-hour mode.
        if (view instanceof Fragment) {
            TimePickerDialog.newInstance(listener, hour, minute, true)
                    .show(((Fragment) view).getParentFragmentManager(), "TimePickerDialog");
        }
    }
}
