package app.component;

import app.inbox2.InboxPresenter;
import app.mvp.PresenterView;

/**
 * The inbox screen's component: it holds the inbox presenter for as long as the screen lives.
 */
public interface NotificationsRouter extends PresenterView<InboxPresenter> {
}
