/*
 * Extends the shared chart data contract with access to the chart's line data.
 */
package app.chart.provider;

public interface LineDataProvider extends ChartDataProvider {

    com.github.mikephil.charting.data.LineData getLineData();
}
