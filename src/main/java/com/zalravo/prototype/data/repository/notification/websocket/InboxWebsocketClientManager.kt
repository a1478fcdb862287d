package com.zalravo.prototype.data.repository.notification.websocket

import com.google.gson.Gson
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The sending side of the inbox socket: each message (a card's or the events feed's subscription,
 * ...) goes out as JSON. The socket connection comes with InboxSocketManager's callers; until one
 * is open the messages wait here in order.
 */
class InboxWebsocketClientManager(private val gson: Gson) {

    private val pending = ConcurrentLinkedQueue<String>()

    fun sendMessage(message: Any) {
        pending.add(gson.toJson(message))
    }
}
