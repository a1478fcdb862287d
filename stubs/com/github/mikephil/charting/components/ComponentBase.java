// Replacement for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart is not served here): the base of the chart's axes and
// legend, with the members the app calls (setEnabled, setTextColor, setTextSize, setTypeface).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;
    protected Typeface typeface;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setTextColor(int color) { textColor = color; }

    public void setTextSize(float sizeDp) { textSize = Math.max(6f, Math.min(24f, sizeDp)); }

    public void setTypeface(Typeface typeface) { this.typeface = typeface; }

    public boolean isEnabled() { return enabled; }
}
