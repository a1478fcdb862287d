package app.chat.icons

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * The fade-out that hides a blackout overlay.
 */
object AnimationFactory {

    @JvmStatic
    fun createAnimation(duration: Long): Animation = AlphaAnimation(1f, 0f).apply { this.duration = duration }
}
