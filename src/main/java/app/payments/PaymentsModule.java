package app.payments;

/**
 * Set on the app component through AppComponent.Builder.paymentsModule; nothing calls any member of
 * it, so it has none.
 */
public class PaymentsModule {
}
