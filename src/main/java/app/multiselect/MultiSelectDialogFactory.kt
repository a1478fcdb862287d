package app.multiselect

import androidx.fragment.app.FragmentManager
import app.filtermodel.FilterField
import app.filtering.multiselect.DashboardItem
import app.callback.BooleanCallback
import app.dashboard.MultiSelectFilter2
import app.listeners.FilterValueListener

/**
 * Makes the dashboard's users filter dialog: its rows, and who is told the rows once OK is tapped.
 */
class MultiSelectDialogFactory {

    fun interface OnResult {
        fun onResult(filters: List<DashboardItem>)
    }

    private var onResult: OnResult? = null
    private var groups: List<DashboardItem> = emptyList()

    fun setOnResult(onResult: OnResult): MultiSelectDialogFactory {
        this.onResult = onResult
        return this
    }

    fun setGroups(groups: List<DashboardItem>): MultiSelectDialogFactory {
        this.groups = groups
        return this
    }

    fun show(manager: FragmentManager, tag: String) {
        val dialog = MultiSelectDialogFragment()
        dialog.updateGroups(groups)
        // the dialog hands this field back on OK, and null when it is cancelled
        dialog.setFilter(MultiSelectFilter2("", "main_user_id"))
        dialog.setListener(object : FilterValueListener {
            override fun onFilterChanged(filterField: FilterField<*>?) {
                if (filterField != null) onResult?.onResult(groups)
            }

            override fun <T> notifyResult(filterField: FilterField<*>?, callback: BooleanCallback<T>?) {}
        })
        dialog.show(manager, tag)
    }

    companion object {
        val TAG: String = MultiSelectDialogFragment.TAG

        fun create(): MultiSelectDialogFactory = MultiSelectDialogFactory()
    }
}
