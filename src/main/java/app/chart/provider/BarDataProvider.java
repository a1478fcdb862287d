package app.chart.provider;

/**
 * Bar-chart data plus the flags that control shadow, arrow and value placement.
 */
public interface BarDataProvider extends ChartDataProvider {

    caltarex.d80.a getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawHighlightArrowEnabled();

    boolean isDrawValueAboveBarEnabled();
}
