// Replacement for MPAndroidChart's OnChartValueSelectedListener (com.github.PhilJay:MPAndroidChart is not served here): told when a
// value is selected (onValueSelected) or the selection is cleared (onNothingSelected).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onNothingSelected();

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);
}
