package app.picker

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A list of rows to pick one from; the tapped position goes to the params' callback and the
 * dialog closes.
 */
class ChatPickerDialog : DialogFragment() {

    companion object {
        val TAG: String = ChatPickerDialog::class.java.simpleName

        val tag: String
            get() = TAG

        fun tag(): String = TAG

        fun newInstance(): ChatPickerDialog = ChatPickerDialog()

        fun build(): ChatPickerDialog = newInstance()
    }

    private var params: ChatPickerParams? = null
    private var adapter: ArrayAdapter<ChatContactItem>? = null

    /** The rows, as the params give them. */
    fun getItems(): List<ChatContactItem> = params?.items ?: emptyList()

    /** A row's title or icon changed: it is drawn again while the list shows. */
    fun updateItem(position: Int) {
        adapter?.notifyDataSetChanged()
    }

    fun setParams(params: ChatPickerParams) {
        this.params = params
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The params hold a callback and are not kept across recreation, so a recreated picker
        // has nothing to show and closes.
        val params = params ?: return AlertDialog.Builder(requireContext()).create().also { dismissAllowingStateLoss() }
        val adapter = object : ArrayAdapter<ChatContactItem>(requireContext(), android.R.layout.select_dialog_item, android.R.id.text1, params.items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val item = params.items[position]
                val text = view.findViewById<TextView>(android.R.id.text1)!!
                text.text = item.title
                text.setCompoundDrawablesWithIntrinsicBounds(item.icon ?: 0, 0, 0, 0)
                return view
            }
        }
        this.adapter = adapter
        val builder = AlertDialog.Builder(requireContext())
        if (params.title.isNotEmpty()) {
            builder.setTitle(params.title)
        }
        return builder.setAdapter(adapter) { _, which -> params.onItemPicked(which) }.create()
    }
}
