/*
 * Shows a title and a message with an OK button. The texts and the cancelable flag are kept in the
 * fragment arguments, so they survive recreation. create and both newInstance overloads build the
 * same arguments, and cancelable defaults to true. However the dialog is dismissed, the optional
 * BaseView listener has its loading hidden.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.view.BaseView;

import com.obviren.mobile.R;

/**
 * A message with a title and an OK button. The screen set as listener gets its loading hidden
 * when the dialog goes, so a form locked behind the message is usable again.
 */
public class InfoDialog extends BaseDialogFragment {
    public static final String TAG = "InfoDialog";

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CANCELABLE = "cancelable";

    /**
     * The listener lives only in this field, not in the arguments, so a recreated dialog has none
     * and hides nothing.
     */
    private BaseView<?> listener;

    public static InfoDialog create(String title, String message) {
        return newInstance(title, message, true);
    }

    public static InfoDialog newInstance(String title, String message) {
        return newInstance(title, message, true);
    }

    public static InfoDialog newInstance(String title, String message, boolean cancelable) {
        InfoDialog dialog = new InfoDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    public InfoDialog setListener(BaseView<?> listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The flag is applied when the dialog is created from the arguments; a missing flag counts
        // as cancelable.
        setCancelable(args.getBoolean(ARG_CANCELABLE, true));
        // With a null click listener, OK still closes the dialog, and that closing reaches
        // onDismiss below.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for OK, back and outside taps alike, so the listener's loading is hidden however
        // the dialog goes.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.hideLoading();
        }
    }
}
