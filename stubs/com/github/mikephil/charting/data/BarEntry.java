// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): one bar's value at an x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
