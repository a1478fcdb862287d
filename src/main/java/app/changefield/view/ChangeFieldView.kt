package app.changefield.view

import app.view.BaseView
import com.zalravo.prototype.presentation.modules.multiedit.change_field.view_model.ChangeFieldFragmentViewModel

/**
 * The change-fields dialog: shows the fields of the selected items' type, the fields matching the
 * search text, and a notice once the changes are sent.
 */
interface ChangeFieldView : BaseView<ChangeFieldFragmentViewModel> {

    /** Shows all the model's fields. */
    fun show()

    /** Shows the model's filteredFieldsList. */
    fun showFilteredFields()

    fun showChangeStatusToast()
}
