/*
 * Extends the shared chart data contract with access to the chart's scatter data.
 */
package app.chart.provider;

public interface ScatterDataProvider extends ChartDataProvider {

    com.github.mikephil.charting.data.ScatterData getScatterData();

}
