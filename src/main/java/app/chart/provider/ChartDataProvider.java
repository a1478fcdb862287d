/*
 * Adds to the chart bounds a transformer and an inverted flag per y axis, the visible x index
 * range, the visible count limit and the chart's data.
 */
package app.chart.provider;

public interface ChartDataProvider extends ChartBoundsProvider {

    com.github.mikephil.charting.utils.Transformer getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency axis);

    boolean isInverted(com.github.mikephil.charting.components.YAxis.AxisDependency axis);

    int getMaxVisibleCount();

    int getLowestVisibleXIndex();

    int getHighestVisibleXIndex();

    com.github.mikephil.charting.data.ChartData getData();

}
