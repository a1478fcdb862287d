// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's Easing under the minified name the app uses
// (c = EasingOption, each giving its curve).
package caltarex.a80;

public final class b {
    private b() {
    }

    public enum c {
        Linear, EaseInQuad, EaseOutQuad, EaseInCubic, EaseOutCubic;

        public float getInterpolation(float t) {
            switch (this) {
                case EaseInQuad: return t * t;
                case EaseOutQuad: return -t * (t - 2f);
                case EaseInCubic: return t * t * t;
                case EaseOutCubic: { float u = t - 1f; return u * u * u + 1f; }
                default: return t;
            }
        }
    }
}
