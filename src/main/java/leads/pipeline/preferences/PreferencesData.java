package leads.pipeline.preferences;

/**
 * A pipeline's avatar setting: whether lead rows show the responsible user's avatar.
 */
public class PreferencesData {

    private boolean avatarVisible;

    public PreferencesData(boolean avatarVisible) {
        this.avatarVisible = avatarVisible;
    }

    public boolean isAvatarVisible() {
        return avatarVisible;
    }
}
