package app.timer

/**
 * What a card's operation-day timer shows: running (its status, mode and time), paused or idle,
 * each with the time spent in milliseconds.
 */
sealed class PopUpItemActions {
    class Running(val state: State) : PopUpItemActions()

    class Paused(val remaining: Long) : PopUpItemActions()

    class Idle(val remaining: Long) : PopUpItemActions()

    /** mode is "auto" while the timer counts by itself, "manual" when the time was set by hand. */
    data class State(val status: Int, val mode: String, val remaining: Long)
}
