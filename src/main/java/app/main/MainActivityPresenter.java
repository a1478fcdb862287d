package app.main;

import app.auth.AuthInteractor;
import app.chat.icons.DeviceTokenRegistrar;
import caltarex.zi0.e;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import javax.inject.Inject;

/**
 * Work of the main screen that is not navigation: the address-book sync state, switching to the
 * account that a push was sent for, what an unsorted push opens, and the push registration.
 */
public class MainActivityPresenter {
    private final SharedPreferencesHelper sharedPreferencesHelper;
    private final AuthInteractor authInteractor;
    private final DeviceTokenRegistrar deviceTokenRegistrar;

    @Inject
    public MainActivityPresenter(SharedPreferencesHelper sharedPreferencesHelper, AuthInteractor authInteractor,
                                 DeviceTokenRegistrar deviceTokenRegistrar) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.authInteractor = authInteractor;
        this.deviceTokenRegistrar = deviceTokenRegistrar;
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

    /**
     * What a push about an unsorted entry opens: true to open the entry itself, with the id of
     * the lead it holds. A push names an unsorted entry by its lead's id, and the unsorted screen
     * shows the entry while it waits and hands over to the lead card once it is accepted
     * (UnsortedActivity.openLeadDetails), so the entry always opens as unsorted.
     */
    public e<kotlin.Pair<Boolean, String>> checkUnsorted(String unsortedId) {
        return e.U(new kotlin.Pair<>(true, unsortedId));
    }

    /**
     * Registers this device for pushes through DeviceTokenRegistrar, which sends the push
     * service's token to the server and marks it sent once the server has it.
     */
    public e<Boolean> sendPushToken() {
        return e.q(deviceTokenRegistrar::registerDevice);
    }
}
