package app.events.model

/**
 * The after value of an event as shown in its row: formatted text (may hold spans), or null when
 * the event has none.
 */
data class ModelValue(val text: CharSequence?)
