package app.events

/**
 * Who is looking at a card right now: the ids of the users online in the card of entityId, as
 * announced by the socket message named event.
 */
class UsersInCardEvent(val event: String, val entityId: String?, val onlineUsers: List<String>)
