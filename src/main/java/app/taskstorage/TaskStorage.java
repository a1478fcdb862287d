/*
 * Turns a task's NoteModel into the rows of the task editor. mapProperties builds the whole list
 * in a fixed order, and the other map methods build single rows to stand in for one row after a
 * change. TextInput and DueDatePicker carry a starting value and a callback to the dialogs
 * TasksStore opens. Their callbacks write the user's choice back onto the task, or onto the
 * picker, before anyone else is told.
 */
package app.taskstorage;

import app.callback.BooleanCallback;
import app.chat.icons.DateUtils2;
import app.chat.icons.ResourceUtils;
import app.entity.AccountEntity;
import app.listeners.ClickListener;
import caltarex.taskproperties.TaskTwoPropertiesType;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.adapter.viewholder.task.flexible.TaskLinkFlexible;
import com.zalravo.prototype.presentation.adapter.viewholder.task.flexible.TaskTwoPropertiesFlexible;
import com.zalravo.prototype.presentation.adapter.viewholder.task.flexible.TaskValueFlexible;
import com.zalravo.prototype.presentation.models.note.NoteModel;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a task to the rows of the task editor: type and text, due date, duration, responsible
 * user, result (once the task is saved) and the linked element.
 */
public class TaskStorage {

    /**
     * Row positions depend on which optional rows are present. A saved task edited alone with a
     * linked element has the result row at index 4 and the link row at 5. A new task's link row
     * sits at index 4.
     */
    public List<AbstractFlexibleItem<?>> mapProperties(NoteModel model, AccountEntity account, boolean canEdit, BooleanCallback<Integer> selectionListener,
                                    boolean multiEdit, ClickListener<Integer> taskTypeListener) {
        List<AbstractFlexibleItem<?>> rows = new ArrayList<>();
        rows.add(new TaskValueFlexible(model, canEdit, account, taskTypeListener));
        Long completeTill = model.getCompleteTill();
        // With no due time the date row's value is null. Otherwise DateUtils2 formats it.
        rows.add(new TaskTwoPropertiesFlexible(TaskTwoPropertiesType.TYPE_TASK_DATE_CONTAINER, ResourceUtils.getString(R.string.date),
                completeTill == null ? null : DateUtils2.formatDateTimeOptionalTime(completeTill)));
        // The duration is stored in seconds and shown in whole minutes, using integer division.
        // For example, 5400 shows "90 min", 59 shows "0 min", and 0 or less gives null.
        rows.add(new TaskTwoPropertiesFlexible(TaskTwoPropertiesType.TYPE_TASK_DURATION_CONTAINER, ResourceUtils.getString(R.string.duration),
                model.getDurationLong() > 0 ? model.getDurationLong() / 60 + " min" : null));
        rows.add(mapResponsibleUser(model, canEdit));
        // Only a saved task (non-null id) edited on its own gets a result row.
        if (model.getId() != null && !multiEdit) {
            rows.add(mapTaskResult(model, canEdit));
        }
        // The link row needs an element id that is non-null, non-empty and not
        // ResourceUtils.NO_ELEMENT_ID.
        if (model.getElementId() != null && !model.getElementId().isEmpty() && !ResourceUtils.NO_ELEMENT_ID.equals(model.getElementId())) {
            rows.add(new TaskLinkFlexible(model, canEdit));
        }
        return rows;
    }

    /**
     * A null model, or a model without a responsible user, gives a row with a null value.
     */
    public AbstractFlexibleItem<?> mapResponsibleUser(NoteModel model, boolean canEdit) {
        return new TaskTwoPropertiesFlexible(TaskTwoPropertiesType.TYPE_TASK_RESPONSIBLE, ResourceUtils.getString(R.string.responsible),
                model == null || model.getResponsibleUser() == null ? null : model.getResponsibleUser().getName());
    }

    public AbstractFlexibleItem<?> mapTaskResult(NoteModel model, boolean canEdit) {
        return new TaskTwoPropertiesFlexible(TaskTwoPropertiesType.TYPE_TASK_RESULT, ResourceUtils.getString(R.string.result),
                model == null ? null : model.getTaskResult());
    }

    /**
     * The row's listener ignores the clicked position and just runs onTypeClick.
     */
    public AbstractFlexibleItem<?> mapTaskType(NoteModel model, boolean canEdit, AccountEntity account, Runnable onTypeClick) {
        return new TaskValueFlexible(model, canEdit, account, position -> onTypeClick.run());
    }

    /** The input of the task's text; the entered text is stored on the task before onEdited runs. */
    public TextInput mapEditDialog(NoteModel model, Runnable onEdited) {
        // TasksStore.showEditDialog prefills the dialog with this text and sends the typed input
        // to this callback.
        return new TextInput(model.getText(), text -> {
            // The input is trimmed before it is stored, so " call back " becomes "call back".
            model.setText(text.trim());
            onEdited.run();
        });
    }

    public AbstractFlexibleItem<?> mapEditedItem(NoteModel model, boolean canEdit, AccountEntity account) {
        // Clicking this row does nothing.
        return new TaskValueFlexible(model, canEdit, account, position -> { });
    }

    /** The due date picker starts on the due day (today for a task without one). */
    public DueDatePicker mapDueDate(Long completeTill, BooleanCallback<DueDatePicker> onDateSet) {
        // The picked day keeps this value's time of day. A task without a due time therefore takes
        // its time of day from DateUtils2.getEndOfToday().
        return new DueDatePicker(completeTill == null ? DateUtils2.getEndOfToday() : new DateTime(completeTill), onDateSet);
    }

    public static class TextInput {
        private final String text;
        private final BooleanCallback<String> callback;

        public TextInput(String text, BooleanCallback<String> callback) {
            this.text = text;
            this.callback = callback;
        }

        public String getText() {
            return text;
        }

        public BooleanCallback<String> getCallback() {
            return callback;
        }
    }

    /**
     * Holds a date that can change. onDateSet replaces it, and the callback gets this same object
     * back to read it.
     */
    public static class DueDatePicker {
        private DateTime date;
        private final BooleanCallback<DueDatePicker> onDateSet;

        public DueDatePicker(DateTime date, BooleanCallback<DueDatePicker> onDateSet) {
            this.date = date;
            this.onDateSet = onDateSet;
        }

        public DateTime getDate() {
            return date;
        }

        /** The picked day (month 1-12) at the time of day the task was due. */
        public void onDateSet(int year, int month, int day) {
            // Joda's withDate keeps the time of day. The month is 1-based, because TasksStore adds
            // 1 to the picker's 0-based month: January arrives as 0 and becomes 1.
            date = date.withDate(year, month, day);
            // The date is set first so the callback's getDate() returns the picked day.
            onDateSet.onResult(this);
        }
    }
}
