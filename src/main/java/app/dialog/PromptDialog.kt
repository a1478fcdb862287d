package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obviren.mobile.R

/**
 * The prompt shown on an unsorted lead's card: how to accept or decline the lead, with a button
 * that confirms the user has read it.
 */
class PromptDialog : DialogFragment() {

    companion object {
        const val TAG = "PromptDialog"

        @JvmStatic
        fun newInstance(): PromptDialog = PromptDialog()
    }

    private var onConfirmListener: ((View?) -> Unit)? = null

    fun setOnConfirmListener(listener: (View?) -> Unit) {
        onConfirmListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.unsorted_prompt)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirmListener?.invoke(null) }
            .create()
    }
}
