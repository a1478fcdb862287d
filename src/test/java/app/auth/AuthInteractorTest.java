/*
 * Checks signing in through the auth interactor that the app component provides. Each test starts
 * a CrmServer seeded with one user who owns one account, points the app at it, and calls login,
 * blocking until the first emitted result. A right password yields a list with that single
 * account, its subdomain and an api key. A wrong password makes login fail with an HttpException
 * whose parsed error carries code 110.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import app.errors.ApiException;

import caltarex.entity.AuthEntity;

import com.zalravo.prototype.data.util.ErrorUtils;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit2.HttpException;

/**
 * Signing in through the app's own auth interactor, against the stand-in server that the login
 * screen's host setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthInteractorTest {

    private CrmServer server;
    private AuthInteractor auth;

    @Before
    public void setUp() {
        server = CrmServer.start();
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addAccount("anna@example.org", "anna", "Anna's company");
        // The app is pointed at the server before the interactor is taken from the component, so
        // the login calls in the tests go to this server.
        StartApp.pointAppAt(server);
        auth = ZalravoApp.getAppComponent().authInteractor();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next test start with a freshly seeded one.
        server.stop();
    }

    @Test
    public void theRightPasswordListsTheUsersAccounts() {
        // toBlocking().first() holds the test thread until login emits its first list; an error
        // emitted instead is thrown here, which the wrong-password test relies on.
        List<AuthEntity> accounts = auth.login("anna@example.org", "secret1", null).toBlocking().first();

        assertEquals(1, accounts.size());
        assertEquals("anna", accounts.get(0).getSubDomain());
        assertNotNull(accounts.get(0).getApiKey());
    }

    @Test
    public void aWrongPasswordIsTheLoginFailedCodeTheLoginScreenMaps() {
        try {
            auth.login("anna@example.org", "wrong-password", null).toBlocking().first();
            fail("a wrong password signed in");
        } catch (HttpException e) {
            // The cast expects ErrorUtils.parseError to turn the HTTP failure into an
            // ApiException; the test then requires its error code to be 110.
            assertEquals(110, ((ApiException) new ErrorUtils().parseError(e)).getErrorCode());
        }
    }
}
