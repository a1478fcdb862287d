// Replacement for MPAndroidChart's Easing (com.github.PhilJay:MPAndroidChart is not served here): the EasingOption values the app names,
// each giving its curve.
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() {
    }

    public enum EasingOption {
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
