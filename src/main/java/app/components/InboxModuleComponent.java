package app.components;

import app.component.NotificationsRouter;

/**
 * The notifications centre's component: an inbox screen's component, holding its presenter.
 */
public interface InboxModuleComponent extends NotificationsRouter {
}
