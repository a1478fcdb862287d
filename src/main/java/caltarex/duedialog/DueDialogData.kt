package caltarex.duedialog

import app.view.BaseView
import com.zalravo.prototype.presentation.modules.leads.due.submodules.duesubmodule.view.model.DueDialogViewModel

/**
 * The due dialog as its presenter sees it: a view of the dialog's model, closed once the task is
 * completed, told when completing failed.
 */
interface DueDialogData : BaseView<DueDialogViewModel> {
    fun finish()

    fun onError()
}
