/*
 * Static helpers that build Android PathInterpolator objects from control points or a Path; the
 * outer methods forward to the nested PathInterpolators and return the result as an Interpolator.
 */
package app.ui.animation;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorCompat {

    public static Interpolator createCubicInterpolator(float cx1, float cy1, float cx2, float cy2) {
        return PathInterpolators.createCubicInterpolator(cx1, cy1, cx2, cy2);
    }

    public static Interpolator createPathInterpolator(Path path) {
        return PathInterpolators.createFromPath(path);
    }

    public static class PathInterpolators {

        /**
         * Quadratic curve from (0,0) to (1,1) with the single control point (cx, cy).
         */
        public static PathInterpolator createQuadraticInterpolator(float cx, float cy) {
            return new PathInterpolator(cx, cy);
        }

        public static PathInterpolator createCubicInterpolator(float cx1, float cy1, float cx2, float cy2) {
            return new PathInterpolator(cx1, cy1, cx2, cy2);
        }

        /**
         * The Path must start at (0,0) and end at (1,1), or PathInterpolator throws
         * IllegalArgumentException.
         */
        public static PathInterpolator createFromPath(Path path) {
            return new PathInterpolator(path);
        }
    }


}
