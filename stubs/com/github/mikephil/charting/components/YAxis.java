// Replacement for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart is not served here): a y axis, with the AxisDependency
// (left or right) it belongs to.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public AxisDependency getAxisDependency() { return dependency; }
}
