package app.auth;

import caltarex.zi0.e;

import com.zalravo.prototype.data.util.AuthUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import javax.inject.Inject;

/**
 * The stored side of the session: the login it belongs to, the base domain of a domain zone, and
 * ending the session.
 */
public class AuthManager {
    private final SharedPreferencesHelper preferencesHelper;
    private final AuthInteractor authInteractor;

    @Inject
    public AuthManager(SharedPreferencesHelper preferencesHelper, AuthInteractor authInteractor) {
        this.preferencesHelper = preferencesHelper;
        this.authInteractor = authInteractor;
    }

    /**
     * Called once the session is open and its account loaded: from here on the app starts signed in.
     */
    public void saveLogin(String login) {
        preferencesHelper.saveLogin(login);
        preferencesHelper.setIsAuth(true);
    }

    public String getDomain(String domainZone) {
        return "ru".equals(domainZone) ? AuthUtils.BASE_RU_URL : AuthUtils.BASE_COM_URL;
    }

    public void clearSession() {
        preferencesHelper.clearAuth();
    }

    /**
     * Ends the session on the server too; the stored one is cleared even when the server fails.
     */
    public e<Boolean> clearSessionAsync() {
        return authInteractor.logout().m0(throwable -> {
            clearSession();
            return false;
        });
    }
}
