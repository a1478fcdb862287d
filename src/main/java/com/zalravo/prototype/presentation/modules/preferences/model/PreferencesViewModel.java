package com.zalravo.prototype.presentation.modules.preferences.model;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

/**
 * The model of the preferences screen (PreferencesView). The presenters and the fragment that
 * fill and read it are not in the build yet, so it has no members of its own.
 */
public class PreferencesViewModel extends EmptyViewModel {
}
