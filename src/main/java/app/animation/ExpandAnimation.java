/*
 * Sets the view VISIBLE at construction. On each frame it sets the height linearly from minHeight
 * up to fullHeight; minHeight is 0 unless setMinHeight is called before the animation runs.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's height from its minimum height to the full height and shows it.
 */
public class ExpandAnimation extends Animation {

    private final View view;
    private final int fullHeight;
    private int minHeight;

    public ExpandAnimation(View view, int fullHeight) {
        this.view = view;
        this.fullHeight = fullHeight;
        view.setVisibility(View.VISIBLE);
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With a minimum of 40 and a full height of 240, halfway gives 40 + 100 = 140.
        view.getLayoutParams().height = minHeight + (int) ((fullHeight - minHeight) * interpolatedTime);
        view.requestLayout();
    }
}
