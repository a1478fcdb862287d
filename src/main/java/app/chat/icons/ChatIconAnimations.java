package app.chat.icons;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades for views that take each other's place: one fades in while the other fades out.
 */
public class ChatIconAnimations {

    public static Animation createEnter(long durationMillis) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMillis);
        return animation;
    }

    public static Animation createExit(long durationMillis) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(durationMillis);
        return animation;
    }
}
