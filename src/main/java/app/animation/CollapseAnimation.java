/*
 * Shrinks a view's height, measured once at construction, toward zero and sets the view GONE once
 * the animation reaches its end.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view's height to nothing and then hides it.
 */
public class CollapseAnimation extends Animation {

    private final View view;
    private final int startHeight;

    public CollapseAnimation(View view) {
        this.view = view;
        this.startHeight = view.getMeasuredHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime >= 1f) {
            view.setVisibility(View.GONE);
        } else {
            // With a start of 200 px at a quarter of the way, the height is 200 - 50 = 150.
            view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            view.requestLayout();
        }
    }
}
