package com.zalravo.prototype.presentation.core.view.view_model;

import android.content.DialogInterface;

/**
 * The model of a dialog screen, with the callbacks a dialog's host gets.
 */
public class DialogViewModel extends EmptyViewModel {

    /**
     * Told when a dialog is dismissed or cancelled.
     */
    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * A host that listens to the dialogs it opens.
     */
    public interface DialogListener extends OnDismissListener {
    }
}
