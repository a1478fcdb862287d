// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's ChartData under the minified name the app uses:
// the x labels and the data sets.
package caltarex.d80;

import java.util.ArrayList;
import java.util.List;

public abstract class c {
    private final List<String> xVals;
    private final List<caltarex.h80.a> dataSets;

    protected c(List<String> xVals, List<? extends caltarex.h80.a> dataSets) {
        this.xVals = xVals == null ? new ArrayList<>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
    }

    public List<String> getXVals() { return xVals; }

    public List<caltarex.h80.a> getDataSets() { return dataSets; }
}
