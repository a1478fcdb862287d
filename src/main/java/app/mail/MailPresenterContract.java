/*
 * Binds the mail presenter's lead-activity contract to MailRouter and MailViewModel.
 */
package app.mail;

import app.mvp.LeadActivityPresenter;
import app.mailui.MailRouter;

import com.zalravo.prototype.presentation.modules.mail.presentation.models.MailViewModel;

public interface MailPresenterContract extends LeadActivityPresenter<MailRouter, MailViewModel> {
}
