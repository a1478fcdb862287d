/*
 * Receives HMS push messages and tokens. onCreate injects the NotificationServiceDelegate, then
 * watches the session's logout stream so each logout cancels all of the app's shown notifications;
 * onDestroy clears that subscription. Each message's data map and sent time go to the delegate's
 * showNotification, and each new token is posted on the default EventBus as a TokenRefreshEvent.
 */
package com.zalravo.prototype.presentation.service

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.messaging.TokenRefreshEvent
import app.notification.NotificationServiceDelegate
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import javax.inject.Inject

class HuaweiMessageNotificationService : HmsMessageService() {

    @Inject
    lateinit var notificationServiceDelegate: NotificationServiceDelegate
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun onCreate() {
        super.onCreate()
        // Must run before the next statement, which reads the lateinit delegate.
        ZalravoApp.appComponent.injectHuaweiMessageNotificationService(this)
        subscriptions.add(
            notificationServiceDelegate.session.getLogoutObservable()
                .z0({ this.onLogoutCompleted(it) }, { this.onLogoutError(it) }))
    }

    private fun onLogoutCompleted(logoutSuccess: Boolean) {
        // The success flag is not checked; every emission cancels everything.
        cancelAllNotifications(this)
    }

    private fun onLogoutError(throwable: Throwable) {
        //DO NOTHING
    }

    fun cancelAllNotifications(context: Context) {
        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
        systemService as NotificationManager
        systemService.cancelAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        // The sent time is passed as its decimal string.
        notificationServiceDelegate.showNotification(message?.dataOfMap!!, message.sentTime.toString(), this)
    }

    override fun onNewToken(token: String?, bundle: Bundle?) {
        super.onNewToken(token, bundle)

        org.greenrobot.eventbus.EventBus.getDefault().post(TokenRefreshEvent(token, 4))
    }
}
