/*
 * Both callbacks ignore their arguments, so the supplied exitFullscreen callback is never invoked.
 */
package app.player

import android.view.View
import app.listeners.FullscreenListener

/**
 * A no-op implementation for [FullscreenListener].
 */
public object NoOpFullscreenListener : FullscreenListener {
    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {}
    override fun onExitFullscreen() {}
}
