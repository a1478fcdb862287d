// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's BarDataSet under the minified name the app uses
// (x0 = setColor, C0 = setBarSpacePercent).
package caltarex.d80;

import android.graphics.Color;
import com.github.mikephil.charting.data.BarEntry;
import java.util.ArrayList;
import java.util.List;

public class b implements caltarex.h80.a {
    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float barSpacePercent = 15f;

    public b(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void x0(int color) { this.color = color; }

    public void C0(float percent) { barSpacePercent = percent; }

    @Override
    public List<BarEntry> getEntries() { return entries; }

    @Override
    public int getColor() { return color; }

    @Override
    public float getBarSpacePercent() { return barSpacePercent; }

    public String getLabel() { return label; }
}
