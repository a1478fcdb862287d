package app.market;

/**
 * Handed out by AppComponent.marketStore(); nothing calls any member of it, so it has none.
 */
public class MarketStore {
}
