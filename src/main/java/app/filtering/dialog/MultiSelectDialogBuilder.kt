/*
 * Builds the multi-select dialog from setters that are called before show: the field, the adapter
 * with its rows, the listener, and the searchable and group flags. onCreateView wires up the list,
 * the search line and the OK and cancel buttons. The confirmed flag records whether OK was
 * pressed. onDismiss runs for every way of closing, and sends null only when OK was not pressed.
 */
package app.filtering.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filtermodel.FilterField
import app.listeners.FilterValueListener
import com.zalravo.prototype.presentation.adapter.filter.MultiSelectGroupFilterAdapter
import com.obviren.mobile.R

/**
 * The dialog of a multi-select filter row: the rows of the field ticked in place, with a search
 * line when the field is searchable. OK hands the field to the listener; cancel, back or a tap
 * outside hands null, so the row brings the ticks it had back.
 */
open class MultiSelectDialogBuilder : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MultiSelectDialogBuilder = MultiSelectDialogBuilder()
    }

    private var filter: FilterField<*>? = null
    private var adapter: MultiSelectGroupFilterAdapter? = null
    private var listener: FilterValueListener? = null
    private var searchable = false
    private var hasGroup = false
    /**
     * This is set only by OK, so that onDismiss does not report a cancel after OK has already
     * reported the field.
     */
    private var confirmed = false

    fun setFilter(filter: FilterField<*>?): MultiSelectDialogBuilder {
        this.filter = filter
        return this
    }

    fun setAdapter(adapter: MultiSelectGroupFilterAdapter): MultiSelectDialogBuilder {
        this.adapter = adapter
        return this
    }

    fun setListener(listener: FilterValueListener?): MultiSelectDialogBuilder {
        this.listener = listener
        return this
    }

    fun setSearchable(searchable: Boolean): MultiSelectDialogBuilder {
        this.searchable = searchable
        return this
    }

    /** The rows hold group headers, whose tick is their items' tick. */
    fun setHasGroup(hasGroup: Boolean): MultiSelectDialogBuilder {
        this.hasGroup = hasGroup
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.multi_select_dialog_layout, container, false)
        dialog?.setTitle(filter?.name())
        val list = view.findViewById<RecyclerView>(R.id.multi_select_list)!!
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        val search = view.findViewById<EditText>(R.id.multi_select_search)!!
        // The search line is always wired, but it is hidden when the field is not searchable.
        search.visibility = if (searchable) View.VISIBLE else View.GONE
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit passes the whole text to the adapter, and a null Editable is sent as
                // "".
                adapter?.submitQuery(s ?: "")
            }
        })
        view.findViewById<View>(R.id.multi_select_ok)!!.setOnClickListener {
            // With groups, each ticked header (type -1) ticks all of its children before the field
            // is reported. For example, a ticked header whose 3 children have 1 ticked ends with
            // all 3 ticked; an unticked header leaves its children as they are.
            if (hasGroup) {
                adapter?.items?.filter { it.type == -1 }?.forEach { group ->
                    if (group.isSelected) group.setGroupChecked(true)
                }
            }
            // This is set before dismiss so that onDismiss sees it and skips the null report.
            confirmed = true
            listener?.onFilterChanged(filter)
            dismiss()
        }
        // Cancel only dismisses, and onDismiss then reports null.
        view.findViewById<View>(R.id.multi_select_cancel)!!.setOnClickListener { dismiss() }
        return view
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Cancel, back and a tap outside all reach this point with confirmed false.
        if (!confirmed) {
            listener?.onFilterChanged(null)
        }
    }
}
