package app.taskedit

import android.content.Context

import com.zalravo.prototype.presentation.models.note.NoteModel

/**
 * What the task edit screen asks of its presenter: loading, saving, closing, and the actions of
 * the property rows, each by the row's position in the list.
 */
interface TaskEditPresenter {

    fun getData()

    fun saveTask(closeAfterSave: Boolean)

    fun closeScreen()

    // The screen's top row saves the task, and closes the screen once it is saved.
    fun setRefreshing(refreshing: Boolean) = saveTask(refreshing)

    fun onTaskResultChanged(position: Int)

    fun onClearClick(position: Int)

    fun onTaskResultClick(position: Int)

    fun onDueDateClick(position: Int)

    fun onDurationClick(position: Int)

    fun showResponsibleUserPicker(position: Int)

    fun showDueDialog(model: NoteModel, context: Context)

    fun openElement(position: Int)

    // The rows the screen routes by kind hand on to the actions above.

    fun onLinkItemClick(position: Int) = openElement(position)

    fun onChooseEntityClick(position: Int) = openElement(position)

    fun onResultClick(position: Int) = onTaskResultClick(position)

    // The due date picker sets the time of day as well.
    fun onTimeContainerClick(position: Int) = onDueDateClick(position)

    fun onDateContainerClick(position: Int) = onDueDateClick(position)

    fun onResponsibleClick(position: Int) = showResponsibleUserPicker(position)

    // Completing goes through the due dialog, where the result is entered.
    fun completeTask(model: NoteModel, context: Context) = showDueDialog(model, context)
}
