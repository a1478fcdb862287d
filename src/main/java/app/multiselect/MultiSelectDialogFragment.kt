package app.multiselect

import app.filtering.dialog.MultiSelectDialogBuilder
import app.filtering.multiselect.DashboardItem
import com.zalravo.prototype.presentation.adapter.filter.MultiSelectGroupFilterAdapter

/**
 * The dashboard's users filter dialog: the rows (all, mine, each user) ticked in place.
 */
class MultiSelectDialogFragment : MultiSelectDialogBuilder() {

    /** The rows shown when the dialog is shown again. */
    fun updateGroups(groups: List<DashboardItem>) {
        setAdapter(MultiSelectGroupFilterAdapter(groups))
    }

    companion object {
        const val TAG = "MultiSelectDialogFragment"
    }
}
