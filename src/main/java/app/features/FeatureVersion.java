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

    /**
     * The account's feature version (feature_version) from which the address-book sync state is
     * shown in the preferences, and from which the address book itself can be synced.
     */
    public static final int MINIMUM = 1;
    public static final int minAddressBookVersion = 2;

    private FeatureVersion() {
    }
}
