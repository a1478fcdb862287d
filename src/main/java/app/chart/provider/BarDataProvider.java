/*
 * Extends the shared chart data contract with bar data and three flags for shadows, highlight
 * arrows and value placement.
 */
package app.chart.provider;

public interface BarDataProvider extends ChartDataProvider {

    com.github.mikephil.charting.data.BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawHighlightArrowEnabled();

    boolean isDrawValueAboveBarEnabled();
}
