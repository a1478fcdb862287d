package app.events

/**
 * Posted on the event bus when a contact was changed, so the cards showing it can reload.
 */
class UpdateContactEvent
