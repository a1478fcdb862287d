package app.mailcomponent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.chat.icons.ToastUtils;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.modules.mail.data.MailDTO;

/**
 * The mail screen's router. The tree holds no mail-writing screen of its own, so a new mail is
 * handed to the device's mail app, addressed to the DTO's e-mail; the mail screen then closes.
 */
public class MailComponentImpl implements MailComponent {

    @Override
    public void openNewMail(FragmentActivity activity, MailDTO mail) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mail.getContactEmail(), null)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.email_not_found, activity);
        }
        activity.finish();
    }

    /**
     * No stored mail can be shown here, so the mail screen closes.
     */
    @Override
    public void openMail(FragmentActivity activity, MailDTO mail) {
        activity.finish();
    }
}
