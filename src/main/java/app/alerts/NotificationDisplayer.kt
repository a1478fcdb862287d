package app.alerts

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Shows a push notification again, opening the given intent when it is tapped.
 */
object NotificationDisplayer {

    /**
     * The notification is posted under the intent's "notification_key"; with onlyAlertOnce it
     * makes no sound or vibration this time. A null notification shows nothing.
     */
    @JvmStatic
    fun show(context: Context, intent: Intent, notification: Notification?, onlyAlertOnce: Boolean) {
        if (notification == null) return
        val key = intent.getStringExtra("notification_key")
        notification.contentIntent = PendingIntent.getActivity(context, key.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (onlyAlertOnce) {
            notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(key, 0, notification)
    }
}
