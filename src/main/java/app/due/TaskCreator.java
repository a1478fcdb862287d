package app.due;

import app.account.AccountEntityRepository;
import app.chat.icons.ColorResolver;
import app.chat.icons.DateUtils2;
import app.entities.TaskType;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

/**
 * Maps a task note to the row model of the due list and of the due dialog.
 */
public class TaskCreator {

    /**
     * The row for a task: its deadline (with duration), type, text, result, responsible user and
     * linked element. pipelineListItem marks rows shown in the tasks pipeline.
     */
    public DueFlexibleItemViewModel toDueViewModel(NoteModel model, boolean pipelineListItem) {
        DueFlexibleItemViewModel item = new DueFlexibleItemViewModel();
        item.setNoteModel(model);
        Long completeTill = model.getCompleteTill();
        if (completeTill != null) {
            item.setDate(DateUtils2.formatTaskDeadline(completeTill, System.currentTimeMillis(), model.getDurationLong()));
        }
        TaskType taskType = model.getTaskType();
        item.setTitle(model.getTaskTypeAsString());
        item.setType(model.getTaskTypeAsString());
        // A type without a colour, or with one the parser rejects, leaves the colour at 0.
        if (taskType != null && ColorResolver.toColorHex(taskType.getColor()) != null) {
            try {
                item.setTaskColor(ColorResolver.parseColor(taskType.getColor()));
            } catch (IllegalArgumentException ignored) {
            }
        }
        AccountEntityRepository responsible = model.getResponsibleUser();
        item.setResponsible(responsible == null ? null : responsible.getName());
        item.setRecipient(model.getElementName());
        item.setText(model.getText());
        item.setResult(model.getTaskResult());
        item.setElementName(model.getElementName());
        item.setElementType(model.getElementType());
        item.setCompleted(model.isCompleted());
        item.setOverdue(model.checkOverdue() == 1L);
        item.setPipelineListItem(pipelineListItem);
        return item;
    }

    /**
     * The same row, as the due dialog is handed it.
     */
    public DueFlexibleItemViewModel map(NoteModel model, boolean pipelineListItem) {
        return toDueViewModel(model, pipelineListItem);
    }
}
