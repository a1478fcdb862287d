// Replacement for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart is not served here): an axis, with the members the app calls
// (setAxisMinValue, setDrawGridLines, setDrawAxisLine, setDrawLabels).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected Float axisMinimum;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;

    public void setAxisMinValue(float min) { axisMinimum = min; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
}
