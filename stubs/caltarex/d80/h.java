// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's BarLineScatterCandleBubbleData under the minified
// name the app uses (z = setValueTextSize, y = setValueFormatter, A = setValueTypeface).
package caltarex.d80;

import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

public abstract class h extends c {
    protected float valueTextSize = 10f;
    protected ValueFormatter valueFormatter;
    protected Typeface valueTypeface;

    protected h(List<String> xVals, List<? extends caltarex.h80.a> dataSets) {
        super(xVals, dataSets);
    }

    public void z(float size) { valueTextSize = size; }

    public void y(ValueFormatter formatter) { valueFormatter = formatter; }

    public void A(Typeface typeface) { valueTypeface = typeface; }

    public float getValueTextSize() { return valueTextSize; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public Typeface getValueTypeface() { return valueTypeface; }
}
