package app.listeners

import android.view.View

/**
 * Told when a player enters or leaves fullscreen; exitFullscreen leaves it again.
 */
interface FullscreenListener {
    fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit)
    fun onExitFullscreen()
}
