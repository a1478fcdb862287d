package app.settings;

import app.mvp.PresenterView;

import androidx.fragment.app.Fragment;

import settings.navigation.SettingsPresenter;

/**
 * The settings screen's component: its presenter, and the screen's injection (SettingsFragment;
 * nothing is injected into it, its presenter comes from getPresenter).
 */
public interface SettingsComponent extends PresenterView<SettingsPresenter> {

    void inject(Fragment fragment);
}
