/*
 * Signs a new user up on a freshly started CrmServer and checks that the app reaches MainActivity.
 * It then clears the stored auth and signs in again with the password the server recorded as sent,
 * expecting MainActivity once more.
 */
package app.registration2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing up from the login screen's sign-up text, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Started before and stopped after each test, with no users seeded, so the account exists only
     * once sign-up creates it.
     */
    private CrmServer server;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewUserSignsUpIsSignedInAndCanSignInAgain() throws Exception {
        Activity shown = StartApp.signUp(StartApp.launch(), "nina@example.org", "+15551234567", "Nina");

        assertEquals(MainActivity.class, shown.getClass());

        // Signed out, the new user signs in with the password the server mailed.
        ZalravoApp.getAppComponent().sharedPreferencesHelper().clearAuth();
        // The password is the one the server holds as sent to this address, not one chosen by the
        // test.
        shown = StartApp.signIn(StartApp.launch(), "nina@example.org", server.sentPassword("nina@example.org"));

        assertEquals(MainActivity.class, shown.getClass());
    }
}
