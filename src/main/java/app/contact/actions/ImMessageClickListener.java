package app.contact.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.chat.icons.ToastUtils;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.obviren.mobile.R;

/**
 * Opens a chat with an IM login (Skype) through the app that handles skype: links.
 */
public class ImMessageClickListener implements View.OnClickListener {
    public Context context;
    public String login;
    public androidx.fragment.app.DialogFragment dialog;

    public ImMessageClickListener(Context context, String login, androidx.fragment.app.DialogFragment dialog) {
        this.context = context;
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + Uri.encode(login) + "?chat"));
            context.startActivity(intent);
            // The dialog, when given, is dismissed only after the chat was opened.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.im_not_found, ZalravoApp.getAppContext());
        }
    }
}
