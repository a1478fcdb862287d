package com.zalravo.prototype.data.repository.notification.managers

import caltarex.zi0.e
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils

/**
 * The inbox's socket connection as the event feed sees it: connectionObservable tells whether the
 * device is connected (true again after a reconnect). The members that the inbox callers
 * (InboxManager, FeedInteractorImpl) use come with those callers.
 */
class InboxSocketManager(private val connectionCheckUtils: NetworkConnectionCheckUtils) {

    val connectionObservable: e<Boolean>
        get() = connectionCheckUtils.isThereInternetConnectionAsync()
}
