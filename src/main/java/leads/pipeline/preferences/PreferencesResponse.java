/*
 * Holds the avatar display settings given at construction and hands them back through one getter.
 */
package leads.pipeline.preferences;

/**
 * A pipeline's display preferences.
 */
public class PreferencesResponse {

    private final PreferencesData avatarSettings;

    public PreferencesResponse(PreferencesData avatarSettings) {
        this.avatarSettings = avatarSettings;
    }

    public PreferencesData getAvatarSettings() {
        return avatarSettings;
    }
}
