package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.notifications.NotificationService;

import com.zalravo.prototype.data.repository.account.DomainManager;

import java.util.Map;

import javax.inject.Inject;

/**
 * Shows push messages as notifications for the push services: the message's "title" and "body"
 * are the notification's title and text. A tap opens the app with the message's data as extras
 * ("account_id", "action") and the notification's key under "notification_key", which MainActivity
 * reads; the shown notification is kept in NotificationService by that key.
 */
public class NotificationServiceDelegate {

    /**
     * The session, whose logout the push services listen to.
     */
    public final DomainManager session;

    private final NotificationService notificationService;

    @Inject
    public NotificationServiceDelegate(DomainManager session, NotificationService notificationService) {
        this.session = session;
        this.notificationService = notificationService;
    }

    /**
     * The message's sent time is the notification's key, so each message gets its own
     * notification.
     */
    public void showNotification(Map<String, String> data, String sentTime, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra("notification_key", sentTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, "com.zalravo2.messages");
        } else {
            //noinspection deprecation
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, sentTime.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        notificationService.getNotifications().put(sentTime, notification);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(sentTime, 0, notification);
    }
}
