package app.mailui;

import app.view.ActivityView;

import com.zalravo.prototype.presentation.modules.mail.presentation.models.MailViewModel;

/**
 * The mail screen's view, an activity (MailActivity): it shows a MailViewModel.
 */
public interface MailRouter extends ActivityView<MailViewModel> {
}
