/*
 * Declares what the task edit screen offers: finishing, showing loaded content, and hiding the tab
 * row.
 */
package caltarex.taskedit

import app.view.BaseView

import com.zalravo.prototype.presentation.modules.task.model.TaskEditModel

interface TaskEditView : BaseView<TaskEditModel> {
    fun finish()

    fun onContentLoaded(shouldShowTabRow: Boolean)

    fun hideTabRow()
}
