/*
 * Extends the shared chart data contract with access to the chart's bubble data.
 */
package app.chart.provider;

public interface BubbleDataProvider extends ChartDataProvider {

    com.github.mikephil.charting.data.BubbleData getBubbleData();
}
