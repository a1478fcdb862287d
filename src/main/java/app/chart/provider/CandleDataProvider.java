package app.chart.provider;

/**
 * Adds candle chart data access on top of the common chart state.
 */
public interface CandleDataProvider extends ChartDataProvider {

    caltarex.d80.g getCandleData();

}
