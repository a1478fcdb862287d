/*
 * Extends the shared chart data contract with access to the chart's candle data.
 */
package app.chart.provider;

public interface CandleDataProvider extends ChartDataProvider {

    com.github.mikephil.charting.data.CandleData getCandleData();

}
