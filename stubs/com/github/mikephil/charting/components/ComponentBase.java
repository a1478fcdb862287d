// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): the base of the chart's axes and legend, with its
// members under the minified names the app calls (g = setEnabled, h = setTextColor, i = setTextSize, j = setTypeface).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;
    protected Typeface typeface;

    public void g(boolean enabled) { this.enabled = enabled; }

    public void h(int color) { textColor = color; }

    public void i(float sizeDp) { textSize = Math.max(6f, Math.min(24f, sizeDp)); }

    public void j(Typeface typeface) { this.typeface = typeface; }

    public boolean isEnabled() { return enabled; }
}
