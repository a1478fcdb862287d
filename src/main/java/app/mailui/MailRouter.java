package app.mailui;

import app.view.BaseView;

import com.zalravo.prototype.presentation.modules.mail.presentation.models.MailViewModel;

/**
 * The mail screen's view: it shows a MailViewModel.
 */
public interface MailRouter extends BaseView<MailViewModel> {
}
