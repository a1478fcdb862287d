// Replacement for MPAndroidChart's ChartData (com.github.PhilJay:MPAndroidChart is not served here): the x labels and the data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartData {
    private final List<String> xVals;
    private final List<IBarDataSet> dataSets;

    protected ChartData(List<String> xVals, List<? extends IBarDataSet> dataSets) {
        this.xVals = xVals == null ? new ArrayList<>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
    }

    public List<String> getXVals() { return xVals; }

    public List<IBarDataSet> getDataSets() { return dataSets; }
}
