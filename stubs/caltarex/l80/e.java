// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's Transformer under the minified name the chart
// providers name: maps values to pixels by a scale and an offset.
package caltarex.l80;

public class e {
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
