// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): an axis, with its members under the minified names the app calls
// (v = setAxisMinValue, w = setDrawGridLines, x = setDrawAxisLine, y = setDrawLabels).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected Float axisMinimum;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;

    public void v(float min) { axisMinimum = min; }

    public void w(boolean enabled) { drawGridLines = enabled; }

    public void x(boolean enabled) { drawAxisLine = enabled; }

    public void y(boolean enabled) { drawLabels = enabled; }
}
