package app.orders;

/**
 * Handed out by AppComponent.ordersStore(); nothing calls any member of it, so it has none.
 */
public class OrdersStore {
}
