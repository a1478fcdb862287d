// Replacement for MPAndroidChart's Transformer (com.github.PhilJay:MPAndroidChart is not served here), named by the chart providers:
// maps values to pixels by a scale and an offset.
package com.github.mikephil.charting.utils;

public class Transformer {
    private float scale = 1f;
    private float offset;

    public void prepare(float scale, float offset) {
        this.scale = scale;
        this.offset = offset;
    }

    public float toPixel(float value) {
        return value * scale + offset;
    }
}
