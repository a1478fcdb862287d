package app.updates

/**
 * A change of the inbox screen's selection: the selection mode switched on or off, or the state
 * of its select-all box (1 all, -1 not all).
 */
sealed class InboxCounter {

    class SelectionMode(val isEnabled: Boolean) : InboxCounter()

    class CheckBoxState(val state: Int) : InboxCounter()
}
