// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): MPAndroidChart's YAxis under the minified name the app uses
// (a = AxisDependency).
package caltarex.c80;

import com.github.mikephil.charting.components.AxisBase;

public class f extends AxisBase {
    public enum a { LEFT, RIGHT }

    private final a dependency;

    public f(a dependency) { this.dependency = dependency; }

    public a getAxisDependency() { return dependency; }
}
