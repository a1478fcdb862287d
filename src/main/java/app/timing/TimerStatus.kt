package app.timing

/**
 * Whether a card's operation-day timer is paused or playing, as its running state gives it.
 */
enum class TimerStatus(val status: Int) {
    PAUSE(0),
    PLAY(1)
}
