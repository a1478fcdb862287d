// Replacement for MPAndroidChart's IBarDataSet (com.github.PhilJay:MPAndroidChart is not served here): the data set interface the
// chart data holds: its entries, colour and bar spacing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

public interface IBarDataSet {
    List<? extends Entry> getEntries();

    int getColor();

    float getBarSpacePercent();
}
