package app.main;

import app.auth.AuthInteractor;
import caltarex.zi0.e;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import javax.inject.Inject;

/**
 * Work of the main screen that is not navigation: the address-book sync state and switching to
 * the account that a push was sent for.
 */
public class MainActivityPresenter {
    private final SharedPreferencesHelper sharedPreferencesHelper;
    private final AuthInteractor authInteractor;

    @Inject
    public MainActivityPresenter(SharedPreferencesHelper sharedPreferencesHelper, AuthInteractor authInteractor) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.authInteractor = authInteractor;
    }

    /**
     * Whether the address book has been synced with the account's contacts (a last sync date is
     * stored).
     */
    public e<Boolean> observeAddressBook() {
        return e.q(() -> rx.Observable.just(sharedPreferencesHelper.getAddressBookLastModifiedDate() != 0L));
    }

    /**
     * Opens a session in the given account; emits true once it is the current one.
     */
    public e<Boolean> changeAccount(String accountId) {
        return authInteractor.switchAccount(accountId).X(session -> true);
    }
}
