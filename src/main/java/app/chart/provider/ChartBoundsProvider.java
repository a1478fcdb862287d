/*
 * Exposes the chart's upper x bound and its lower and upper y bounds.
 */
package app.chart.provider;

public interface ChartBoundsProvider {

    float getXChartMax();

    float getYChartMax();

    float getYChartMin();
}
