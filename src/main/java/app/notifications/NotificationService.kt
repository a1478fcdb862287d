package app.notifications

import android.app.Notification
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The push notifications that are shown, by their key (the "notification_key" extra of the
 * intent each one opens): the one that was opened is removed, and one whose target could not be
 * opened can be shown again.
 */
@Singleton
class NotificationService @Inject constructor() {

    private val notifications: MutableMap<String?, Notification> = HashMap()

    fun getNotifications(): MutableMap<String?, Notification> = notifications
}
