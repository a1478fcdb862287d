/*
 * Callback invoked with an integer position whenever it changes.
 */
package caltarex.messenger

interface PositionListener {
    fun onPositionChanged(position: Int)
}
