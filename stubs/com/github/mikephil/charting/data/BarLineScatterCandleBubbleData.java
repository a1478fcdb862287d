// Replacement for MPAndroidChart's BarLineScatterCandleBubbleData (com.github.PhilJay:MPAndroidChart is not served here): chart data
// with the value text size, formatter and typeface (setValueTextSize, setValueFormatter, setValueTypeface).
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public abstract class BarLineScatterCandleBubbleData extends ChartData {
    protected float valueTextSize = 10f;
    protected ValueFormatter valueFormatter;
    protected Typeface valueTypeface;

    protected BarLineScatterCandleBubbleData(List<String> xVals, List<? extends IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /**
     * Stored as given; HorizontalBarChart reads it as sp and draws the value text at 0.6 of that
     * size.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public void setValueTypeface(Typeface typeface) { valueTypeface = typeface; }

    public float getValueTextSize() { return valueTextSize; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public Typeface getValueTypeface() { return valueTypeface; }
}
