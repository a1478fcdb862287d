/*
 * Click listener that starts a Skype call to the login, or shows a toast when no installed app
 * handles the link.
 */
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
 * Calls an IM login (Skype) through the app that handles skype: links.
 */
public class ImCallClickListener implements View.OnClickListener {
    public Context context;
    public String login;

    public ImCallClickListener(Context context, String login) {
        this.context = context;
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        try {
            // The login is URI-encoded so that characters such as spaces or '?' stay inside the
            // path; the "?call" suffix selects a call rather than a chat.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + Uri.encode(login) + "?call"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.im_not_found, ZalravoApp.getAppContext());
        }
    }
}
