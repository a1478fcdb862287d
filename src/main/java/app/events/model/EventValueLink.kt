package app.events.model

/**
 * A clickable link to an entity in an event's text: its caption, entity type code (EntityTypes) and
 * id.
 */
data class EventValueLink(val text: String, val type: Int, val id: String?)
