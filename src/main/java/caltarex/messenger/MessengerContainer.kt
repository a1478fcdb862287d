/*
 * Serializable contract for a class exposing a replaceable Messenger list.
 */
package caltarex.messenger

import app.inbox.presentation.Messenger
import java.io.Serializable

interface MessengerContainer : Serializable {
    var messengers: List<Messenger>
}
