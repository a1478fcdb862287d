// Replacement for MPAndroidChart's BarData (com.github.PhilJay:MPAndroidChart is not served here): the data of a bar chart, as the app builds it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData {
    public BarData(List<String> xVals, List<? extends IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
