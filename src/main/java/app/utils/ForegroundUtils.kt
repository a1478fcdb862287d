package app.utils

import android.app.Notification
import android.app.Service
import android.os.Build

/**
 * Puts a service in the foreground with its notification; from Android 10 on with the given
 * foreground service type (for example ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, 1).
 */
object ForegroundUtils {

    @JvmStatic
    fun startForeground(service: Service, id: Int, notification: Notification, type: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(id, notification, type)
        } else {
            service.startForeground(id, notification)
        }
    }
}
