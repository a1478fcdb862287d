// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): the rectangle the chart draws its content in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF contentRect = new RectF();
}
