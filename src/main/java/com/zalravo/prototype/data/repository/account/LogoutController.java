package com.zalravo.prototype.data.repository.account;

import android.content.Context;

import app.auth.ReAuthNavigator;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Ends the local session when the server no longer accepts it (a failed re-authorization): the
 * stored settings and session are cleared, keeping the login to prefill the form, and the user is
 * sent back to sign in.
 */
@Singleton
public class LogoutController {

    private final SharedPreferencesHelper preferences;
    private final ReAuthNavigator reAuthNavigator;

    @Inject
    public LogoutController(SharedPreferencesHelper preferences, ReAuthNavigator reAuthNavigator) {
        this.preferences = preferences;
        this.reAuthNavigator = reAuthNavigator;
    }

    public void logout() {
        String login = preferences.getLogin();
        preferences.clearPreferences();
        if (login != null) {
            preferences.saveLogin(login);
        }
        reAuthNavigator.navigate(login);
    }
}
