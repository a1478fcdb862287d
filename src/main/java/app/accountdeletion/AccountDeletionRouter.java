package app.accountdeletion;

import app.settings2.PreferencesView;
import app.viewstate.BaseViewState;
import app.viewstate.ViewStateStorage;

import com.zalravo.prototype.presentation.modules.preferences.model.PreferencesViewModel;

/**
 * The view state of the preferences screen (app.preferences.PreferencesPresenter): what the screen
 * shows while its fragment is away, replayed onto the fragment that attaches next.
 */
public class AccountDeletionRouter extends BaseViewState<PreferencesViewModel, PreferencesView> {

    public AccountDeletionRouter(ViewStateStorage storage) {
        super(storage);
    }
}
