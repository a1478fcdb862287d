/*
 * Declares a notifications view that is both an InboxPresenter view and a NotificationsRouter.
 */
package app.notifications.center

import app.inbox2.InboxPresenter
import app.notifications.router.NotificationsRouter
import app.mvp.PresenterView

interface NotificationsCenterView : PresenterView<InboxPresenter>, NotificationsRouter {
}
