// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's BubbleData under the minified name the chart providers name
// (no members are called).
package caltarex.d80;

import java.util.List;

public class f extends h {
    public f(List<String> xVals, List<? extends caltarex.h80.a> dataSets) {
        super(xVals, dataSets);
    }
}
