/*
 * Covers ways of signing in besides the plain one, each under Robolectric against a CrmServer that
 * setUp seeds with one user and account and tearDown stops. The tests launch the login screen
 * through StartApp and act on it directly or through its LoginFragment. They then read the next
 * started activity to see where the flow went.
 */
package caltarex.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import app.ui.login.LoginFragment;

import captcha.CaptchaPage;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.activity.LoginActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The login screen's other ways in: re-authentication, the host setting, the captcha, social sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {

    private CrmServer server;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addAccount("anna@example.org", "anna", "Anna's company");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aResumedScreenWithoutSessionGoesBackToLogin() throws Exception {
        // The plain sign-in succeeds first, so the later return to login comes from the cleared
        // auth and not from a failed sign-in.
        Activity main = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        assertEquals(MainActivity.class, main.getClass());
        // Clearing the stored auth leaves the running main screen without a session.
        ZalravoApp.getAppComponent().sharedPreferencesHelper().clearAuth();

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        // The pause and resume make the screen run its resume path with no session.
        instrumentation.callActivityOnResume(main);

        assertEquals(LoginActivity.class, StartApp.follow(main).getClass());
    }

    private static LoginFragment loginScreen(Activity activity) {
        // Finds the login fragment in the activity's fragment manager by its tag.
        return (LoginFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LoginFragment.Companion.getTag());
    }

    @Test
    public void theHostSetOnTheLoginScreenIsTheServerSignedInTo() throws Exception {
        // A second server holds the only account this sign-in can reach; it is stopped in finally
        // even when an assertion fails.
        CrmServer other = CrmServer.start();
        try {
            other.addUser("bob@example.org", "secret2", "Bob");
            other.addAccount("bob@example.org", "bob", "Bob's company");
            Activity login = StartApp.launch();

            // Setting the host before signing in sends the sign-in to the other server, since
            // setUp's server has no such user.
            loginScreen(login).setHostName(other.host());

            assertEquals(MainActivity.class, StartApp.signIn(login, "bob@example.org", "secret2").getClass());
        } finally {
            other.stop();
        }
    }

    @Test
    public void aCaptchaAskedForIsSolvedAndTheSignInGoesThrough() throws Exception {
        server.requireCaptcha(true);
        // With a captcha required, the sign-in stops on the login screen.
        Activity login = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        assertEquals(LoginActivity.class, login.getClass());

        // solve returns true once the token is taken, and the sign-in then goes on to the main
        // screen.
        assertTrue(CaptchaPage.solve(((FragmentActivity) login).getSupportFragmentManager(), "captcha-token"));

        assertEquals(MainActivity.class, StartApp.follow(login).getClass());
    }

    private static String openedPage() {
        // Reads intents started from the application; each call takes the next one, so the two
        // calls below see the two pages in order.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void socialSignInOpensTheProvidersPageAtTheServerAndItsAnswerIsHandled() throws Exception {
        LoginFragment screen = loginScreen(StartApp.launch());

        screen.loginWithGoogle();
        // The provider's page is opened at the app's own server, with rerequest=false followed by
        // the login parameter.
        assertTrue(openedPage().startsWith(server.url() + "/oauth2/google?rerequest=false&login="));

        // An OK result with an empty Intent for request code 1 is handled by opening the second
        // provider's page at the same server.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertTrue(openedPage().startsWith(server.url() + "/oauth2/facebook?rerequest=false&login="));
    }
}
