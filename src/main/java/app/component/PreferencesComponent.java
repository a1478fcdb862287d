package app.component;

import app.preferences.PreferencesPresenter;
import app.settings2.PreferencesFragment;

/**
 * The preferences screen's component, made by PreferencesActivity: it injects the fragment and
 * holds the screen's presenter for as long as the activity lives.
 */
public interface PreferencesComponent {

    void inject(PreferencesFragment fragment);

    PreferencesPresenter getPresenterHolder();
}
