/*
 * Shows a ValueChoiceAdapter's list in a dialog fragment. setAdapter must be called before the
 * view is created, because onCreateView attaches whatever adapter is set at that moment.
 * setAdapter also makes a choice in the list dismiss the dialog. onDismiss runs after a choice and
 * after a cancel alike, and tells the adapter's listener either way.
 */
package app.filtering.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filtering.value.FilterValue
import app.filtering.value.ValueChoiceAdapter
import com.obviren.mobile.R

/**
 * The dialog of a period filter row: the periods with the chosen one ticked. Choosing a period
 * closes it; the listener is told when it goes away.
 */
class DateFilterDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DateFilterDialog = DateFilterDialog()
    }

    private var adapter: ValueChoiceAdapter? = null
    private var selectedValue: FilterValue<*>? = null

    fun setAdapter(adapter: ValueChoiceAdapter): DateFilterDialog {
        this.adapter = adapter
        adapter.setOnChosen { dismiss() }
        return this
    }

    /**
     * The value reaches the adapter only if one is already set, so this must be called after
     * setAdapter.
     */
    fun setSelectedValue(value: FilterValue<*>?): DateFilterDialog {
        this.selectedValue = value
        adapter?.setSelectedValue(value)
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.date_filter_dialog_layout, container, false)
        val list = view.findViewById<RecyclerView>(R.id.date_filter_list)!!
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        return view
    }

    /**
     * Runs however the dialog closes, whether by a choice, back or a tap outside.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        adapter?.listener?.onDismiss()
    }
}
