// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's XAxis under the minified name the app uses
// (H = setPosition; a = XAxisPosition).
package caltarex.c80;

import com.github.mikephil.charting.components.AxisBase;

public class e extends AxisBase {
    public enum a { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private a position = a.TOP;

    public void H(a position) { this.position = position; }

    public a getPosition() { return position; }
}
