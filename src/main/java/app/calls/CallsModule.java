package app.calls;

/**
 * Set on the app component through AppComponent.Builder.callsModule; nothing calls any member of
 * it, so it has none.
 */
public class CallsModule {
}
