package app.events

/**
 * Posted on the event bus when the lead editor closes, so screens showing the lead can refresh.
 */
class LeadEditClosedEvent
