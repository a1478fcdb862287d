package app.login;

import app.auth.AuthInteractor;
import caltarex.zi0.e;

import javax.inject.Inject;

/**
 * Signs in again when a request was refused for auth: the re-auth transformers retry the request
 * once the session has been reopened with the stored credentials.
 */
public class LoginInteractor {
    private final AuthInteractor authInteractor;

    @Inject
    public LoginInteractor(AuthInteractor authInteractor) {
        this.authInteractor = authInteractor;
    }

    public e<Boolean> getAuthObservable() {
        return authInteractor.checkAuth().X(session -> true);
    }
}
