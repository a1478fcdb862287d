package com.zalravo.prototype.data.repository.auth.rest;

import app.auth.AuthInteractor;
import caltarex.zi0.e;

/**
 * The signed-in session's authorisation on the server.
 */
public class OpenAuthRestRepository {
    private final AuthInteractor authInteractor;

    public OpenAuthRestRepository(AuthInteractor authInteractor) {
        this.authInteractor = authInteractor;
    }

    /**
     * Revokes the session's api key on the server, so it can't be used again.
     */
    public e<Boolean> revokeAuthToken() {
        return authInteractor.logout();
    }
}
