package app.chart;

/**
 * The data of the dashboard's web chart widget, as its delegate and holders name it; nothing
 * calls any member of it, so it has none.
 */
public class WebViewChartModel {
}
