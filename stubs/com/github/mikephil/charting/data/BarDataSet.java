// Replacement for MPAndroidChart's BarDataSet (com.github.PhilJay:MPAndroidChart is not served here): bar entries with a label,
// a colour (setColor) and the space between bars (setBarSpacePercent).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setColor(int color) { this.color = color; }

    public void setBarSpacePercent(float percent) { barSpacePercent = percent; }

    @Override
    public List<BarEntry> getEntries() { return entries; }

    @Override
    public int getColor() { return color; }

    @Override
    public float getBarSpacePercent() { return barSpacePercent; }

    public String getLabel() { return label; }
}
