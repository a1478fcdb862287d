package app.updates

/**
 * A change of the inbox screen's selection counter: the selection mode switched on or off.
 */
sealed class InboxCounter {

    class Mode(val isEnabled: Boolean) : InboxCounter()
}
