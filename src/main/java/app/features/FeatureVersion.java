package app.features;

/**
 * Versions of the app's features that are stored once the user has seen them.
 */
public final class FeatureVersion {

    /**
     * The version of the main tutorial; stored when the tutorial ends, so a newer tutorial can be
     * shown again.
     */
    public static final int TUTORIAL = 1;

    private FeatureVersion() {
    }
}
