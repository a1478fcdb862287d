/*
 * Shows the accounts passed in its arguments as a tappable list and hands the tapped one to a
 * callback. newInstance packs the list and the cancelable flag into a Bundle, and onCreateDialog
 * reads them back to build one title row per account. A tap invokes the account callback, and
 * onDismiss hides the loading of the view given to setListener. Both setters return the fragment
 * so they can be chained after newInstance. They must be called before the user taps or closes the
 * dialog, because the callbacks read these fields only at that moment.
 */
package com.zalravo.prototype.presentation.view.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.dialogs.BaseDialogFragment;
import app.view.BaseView;

import com.zalravo.prototype.presentation.models.auth.AuthSuccess;
import com.obviren.mobile.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lets the user pick one of the accounts a login opened. The picked account goes to the
 * account listener; the screen set as listener gets its loading hidden when the dialog goes.
 */
public class AccountsDialogFragment extends BaseDialogFragment {
    public static final String TAG = "AccountsDialogFragment";

    private static final String ARG_ACCOUNTS = "accounts";
    private static final String ARG_CANCELABLE = "cancelable";

    /**
     * Receives the AuthSuccess whose index matches the tapped row. When it is null, a tap only
     * closes the dialog, since AlertDialog item lists dismiss on click.
     */
    private Function1<? super AuthSuccess, Unit> onAccountSelectedListener;
    private BaseView<?> listener;

    /**
     * Defaults to a cancelable dialog, the same default onCreateDialog uses when the flag is
     * absent.
     */
    public static AccountsDialogFragment newInstance(ArrayList<AuthSuccess> accounts) {
        return newInstance(accounts, true);
    }

    public static AccountsDialogFragment newInstance(ArrayList<AuthSuccess> accounts, boolean cancelable) {
        AccountsDialogFragment dialog = new AccountsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ACCOUNTS, accounts);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    public AccountsDialogFragment setOnAccountSelectedListener(Function1<? super AuthSuccess, Unit> onAccountSelectedListener) {
        this.onAccountSelectedListener = onAccountSelectedListener;
        return this;
    }

    public AccountsDialogFragment setListener(BaseView<?> listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // A non-cancelable dialog can only be left by picking an account, because back and outside
        // touches are ignored.
        setCancelable(args.getBoolean(ARG_CANCELABLE, true));
        // The cast is unchecked because Bundle hands back a plain Serializable. requireArguments
        // throws if the fragment was built without newInstance.
        ArrayList<AuthSuccess> accounts = (ArrayList<AuthSuccess>) args.getSerializable(ARG_ACCOUNTS);
        String[] titles = new String[accounts.size()];
        for (int i = 0; i < titles.length; i++) {
            AuthSuccess account = accounts.get(i);
            // For example, name "Sales", subdomain "shop" and zone "com" give the row "Sales
            // (shop.com)".
            titles[i] = account.getName() + " (" + account.getSubDomain() + "." + account.getDomainZone() + ")";
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_account)
                .setItems(titles, (dialog, which) -> {
                    if (onAccountSelectedListener != null) {
                        // The titles array was filled in list order, so which is also the index
                        // into accounts.
                        onAccountSelectedListener.invoke(accounts.get(which));
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every close (tap, back or outside touch), so the caller's loading always
        // ends.
        if (listener != null) {
            listener.hideLoading();
        }
    }
}
