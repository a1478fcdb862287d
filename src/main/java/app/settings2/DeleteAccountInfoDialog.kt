package app.settings2

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.obviren.mobile.R

/**
 * Tells what deleting the account means for the signed-in login and asks to confirm it; the
 * answer goes to the parent as the "init_account_deletion" result.
 */
class DeleteAccountInfoDialog : DialogFragment() {

    companion object {
        fun newInstance(login: String?): DeleteAccountInfoDialog {
            val dialog = DeleteAccountInfoDialog()
            dialog.arguments = Bundle().apply { putString("login", login) }
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_account_info_title)
            .setMessage(getString(R.string.delete_account_info_desc, requireArguments().getString("login")))
            .setPositiveButton(R.string.delete_account_confirm) { _, _ ->
                parentFragmentManager.setFragmentResult("init_account_deletion",
                    Bundle().apply { putBoolean("is_account_deletion_confirm", true) })
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
