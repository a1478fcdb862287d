package app.features;

/**
 * Named by AppComponent2; the classes that call its members are not in the build yet, so it has none.
 */
public class FeatureFlags {
}
