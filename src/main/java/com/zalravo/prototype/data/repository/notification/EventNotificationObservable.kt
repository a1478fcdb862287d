package com.zalravo.prototype.data.repository.notification

import app.notifications.NotificationEvent
import caltarex.rj0.b
import caltarex.zi0.e

/**
 * Relays the event feed's events that arrive over the socket (after GetEventsMessage subscribed to
 * them) to the event feed: the socket side hands each one to onEvent.
 */
class EventNotificationObservable {

    private val eventsSubject = b.i1<NotificationEvent>()

    val eventsNotificationObservable: e<NotificationEvent>
        get() = eventsSubject

    fun onEvent(event: NotificationEvent) {
        eventsSubject.onNext(event)
    }
}
