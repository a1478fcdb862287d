package app.chat.icons;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * View set-up shared by screens.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * The layout changes of a container (its children shown, hidden or resized) animate after the
     * given delay.
     */
    public static void applyDelay(View container, long delayMs) {
        if (container instanceof ViewGroup) {
            LayoutTransition transition = new LayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
            transition.setStartDelay(LayoutTransition.CHANGING, delayMs);
            transition.setStartDelay(LayoutTransition.APPEARING, delayMs);
            transition.setStartDelay(LayoutTransition.DISAPPEARING, delayMs);
            transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, delayMs);
            transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, delayMs);
            ((ViewGroup) container).setLayoutTransition(transition);
        }
    }

    /**
     * The view takes touches up to extraPx around it (through its parent's touch delegate).
     */
    public static void expandTouchArea(View view, int extraPx) {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            android.graphics.Rect area = new android.graphics.Rect();
            view.getHitRect(area);
            area.inset(-extraPx, -extraPx);
            parent.setTouchDelegate(new android.view.TouchDelegate(area, view));
        });
    }
}
