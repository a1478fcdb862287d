/*
 * Mutable per-event record; EventMessageLoader sets state to -1 before a reply and to 1 with the
 * message.
 */
package app.events

data class EventMessageState(
    val id: String, var state: Int, var message: EventMessage?
)
