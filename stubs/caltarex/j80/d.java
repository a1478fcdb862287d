// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's OnChartValueSelectedListener under the minified name
// the app uses (a = onNothingSelected, b = onValueSelected).
package caltarex.j80;

import com.github.mikephil.charting.data.Entry;

public interface d {
    void a();

    void b(Entry e, int dataSetIndex, caltarex.f80.d h);
}
