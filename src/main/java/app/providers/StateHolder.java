package app.providers;

/**
 * Handed out by AppComponent.stateHolder(), a new one on each get() of caltarex.providers.SingletonProvider;
 * nothing calls any member of it, so it has none.
 */
public class StateHolder {
}
