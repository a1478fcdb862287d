// Replacement for MPAndroidChart's LineData (com.github.PhilJay:MPAndroidChart is not served here): named by the chart providers (no members are called).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData {
    public LineData(List<String> xVals, List<? extends IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
