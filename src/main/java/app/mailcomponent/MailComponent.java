package app.mailcomponent;

import androidx.fragment.app.FragmentActivity;

import app.navigation.Router;

import com.zalravo.prototype.presentation.modules.mail.data.MailDTO;

/**
 * Opens the mail screens from an activity: a new mail prefilled from a MailDTO, or an existing mail.
 */
public interface MailComponent extends Router {

    void openNewMail(FragmentActivity activity, MailDTO mail);

    void openMail(FragmentActivity activity, MailDTO mail);
}
