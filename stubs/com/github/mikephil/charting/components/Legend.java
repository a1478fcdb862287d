// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): the chart's legend (only whether it is shown).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
