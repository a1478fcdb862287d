/*
 * Static helpers: extractByte returns bits 8 to 15 of an int, so 0x1234 gives 0x12.
 * postOnAnimationSafe queues a Runnable through View.postOnAnimation.
 */
package caltarex.viewcompat;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewCompat {

    public static int extractByte(int value) {
        return extractSecondByte(value);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int extractSecondByte(int value) {
        // The mask keeps the result between 0 and 255, even for negative input.
        return (value & 0x0000ff00) >> 8;
    }

    public static void postOnAnimationSafe(View who, Runnable action) {
        postOnAnimationApi16(who, action);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void postOnAnimationApi16(View who, Runnable action) {
        who.postOnAnimation(action);
    }
}
