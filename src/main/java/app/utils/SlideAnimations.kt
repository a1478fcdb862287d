package app.utils

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * Fades for overlays that come and go with a sliding panel.
 */
object SlideAnimations {

    /** Fades in over the given milliseconds. */
    @JvmStatic
    fun showAnimation(duration: Long): Animation = AlphaAnimation(0f, 1f).apply {
        this.duration = duration
    }

    /** Fades out over the given milliseconds, keeping the end state. */
    @JvmStatic
    fun hideAnimation(duration: Long): Animation = AlphaAnimation(1f, 0f).apply {
        this.duration = duration
        fillAfter = true
    }
}
