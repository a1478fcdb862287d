// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's data set interface (IBarDataSet) under the
// minified name the app uses.
package caltarex.h80;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

public interface a {
    List<? extends Entry> getEntries();

    int getColor();

    float getBarSpacePercent();
}
