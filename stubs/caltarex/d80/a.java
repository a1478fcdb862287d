// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's BarData under the minified name the app uses.
package caltarex.d80;

import java.util.List;

public class a extends h {
    public a(List<String> xVals, List<? extends caltarex.h80.a> dataSets) {
        super(xVals, dataSets);
    }
}
