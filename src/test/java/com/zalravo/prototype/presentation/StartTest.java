/*
 * Each test starts its own CRM server and points the app at it before any screen starts, then
 * checks where the launcher lands or what signing in sends to the server.
 */
package com.zalravo.prototype.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.activity.LoginActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher routes itself to the login screen or, with a stored session, to the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private CrmServer server;

    @Before
    public void setUp() {
        server = CrmServer.start();
        // Runs before any launch, so the splash and login screens reach this server.
        StartApp.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFreshInstallShowsTheLoginScreen() throws Exception {
        // With no session stored, launch follows the splash until the login screen stays.
        Activity shown = StartApp.launch();

        assertEquals(LoginActivity.class, shown.getClass());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.button_login).getVisibility());
    }

    @Test
    public void aStoredSessionShowsTheMainScreenWithItsTabBar() throws Exception {
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addAccount("anna@example.org", "anna", "Anna's company");
        StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        // Set after sign-in has stored the session, so the second launch reaches the main screen
        // rather than onboarding pages.
        ZalravoApp.getAppComponent().sharedPreferencesHelper().setObvirenOnboardingIsCompleted(true);

        // A second launch from the splash routes on the stored session.
        Activity shown = StartApp.launch();

        assertEquals(MainActivity.class, shown.getClass());
        assertTrue(shown.findViewById(R.id.tab_bar).isShown());
    }

    @Test
    public void theMainScreenSendsThePushServicesTokenToTheServer() throws Exception {
        server.addUser("anna@example.org", "secret1", "Anna");
        String account = server.addAccount("anna@example.org", "anna", "Anna's company");

        // Only signing in, with no second launch: the token has to reach the server during the
        // screens that sign-in follows.
        StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");

        // Exactly one token is recorded for the account, and the app also marks it as sent.
        assertEquals(1, server.pushTokens(account).size());
        assertTrue(ZalravoApp.getAppComponent().sharedPreferencesHelper().isTokenSent());
    }
}
