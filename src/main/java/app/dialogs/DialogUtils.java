package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.obviren.mobile.R;

/**
 * Dialogs shown the same way from several screens.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * The service can't be used from this app version: the user may retry or go to the store page.
     * The dialog can't be cancelled, so one of the two actions is always taken.
     */
    public static AlertDialog createUnavailableDialog(Context context, Runnable onRetry, Runnable onOpenStore) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.service_unavailable_title)
                .setMessage(R.string.service_unavailable_message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> onRetry.run())
                .setNegativeButton(R.string.open_store, (dialog, which) -> onOpenStore.run())
                .create();
    }
}
