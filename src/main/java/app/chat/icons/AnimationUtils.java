/*
 * Makes alpha fades for overlays, each one a new Animation that runs over the given number of
 * milliseconds.
 */
package app.chat.icons;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades for overlays that show and hide.
 */
public final class AnimationUtils {

    /**
     * Private, since the class has only static factories.
     */
    private AnimationUtils() {
    }

    public static Animation createShowAnimation(long durationMs) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMs);
        return animation;
    }

    public static Animation createHideAnimation(long durationMs) {
        // Runs from opaque (1) to transparent (0), the reverse of the show fade.
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(durationMs);
        return animation;
    }
}
