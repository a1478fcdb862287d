package app.chat.icons;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Creates and deletes the app's notification channels (Android O and later). A channel's
 * importance can't change once it is created, so callers switch between two channel ids.
 */
public class NotificationChannelUtils {

    /** Creates (or updates the name of) the channel; vibration on or off with enableVibration. */
    @RequiresApi(Build.VERSION_CODES.O)
    public static void createChannel(NotificationManager manager, String id, String name, int importance,
                                     boolean showBadge, boolean enableVibration) {
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(showBadge);
        channel.enableVibration(enableVibration);
        if (!enableVibration) {
            channel.setSound(null, null);
        }
        manager.createNotificationChannel(channel);
    }

    /** Deletes the channel with this id, if there is one. */
    @RequiresApi(Build.VERSION_CODES.O)
    public static void deleteChannel(NotificationManager manager, String id) {
        if (manager != null && manager.getNotificationChannel(id) != null) {
            manager.deleteNotificationChannel(id);
        }
    }
}
