/*
 * Drives the code-confirmation step that follows sign-in for a user the server marks as needing a
 * code. StartApp launches the app and signs in, the server reports the last code it issued to the
 * user, and StartApp.enterCode submits a code and returns the activity shown afterwards. A correct
 * code reaches MainActivity, while a rejected one leaves LoginActivity showing the invalid-code
 * hint. Resending issues a new code, swaps the resend link for the already-sent text until sixty
 * seconds of main-looper time pass, and the new code still signs in.
 */
package app.auth.mfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.chat.icons.ResourceUtils;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.view.activity.LoginActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The confirmation-code screen that follows the login screen for a user who must confirm by code. */
@RunWith(RobolectricTestRunner.class)
public class MfaCodeTest {

    private CrmServer server;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addAccount("anna@example.org", "anna", "Anna's company");
        // Passing true makes the server require a code from this user, so signing in stops at the
        // code screen instead of opening the main screen.
        server.requireCode("anna@example.org", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRightCodeOpensTheMainScreen() throws Exception {
        Activity shown = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");

        assertEquals(MainActivity.class, StartApp.enterCode(shown, server.lastCode("anna@example.org")).getClass());
    }

    @Test
    public void aWrongCodeShowsTheInvalidCodeHint() throws Exception {
        // The test expects the server to refuse this fixed code for the user.
        Activity shown = StartApp.enterCode(StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1"), "000000");

        assertEquals(LoginActivity.class, shown.getClass());
        TextView hint = shown.findViewById(R.id.tv_error_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint must be visible and must carry exactly the invalid-code string from the app's
        // resources.
        assertEquals(ResourceUtils.getString(R.string.mfa_error_hint_invalid_code), hint.getText().toString());
    }

    @Test
    public void aResentCodeLogsInAndTheLinkWaitsAMinute() throws Exception {
        Activity shown = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        String first = server.lastCode("anna@example.org");
        TextView link = shown.findViewById(R.id.tv_link_resend_code);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        StartApp.follow(shown);

        // Resending must replace the code the server last issued, so the code from before the
        // resend no longer equals the latest one.
        assertNotEquals(first, server.lastCode("anna@example.org"));
        assertEquals(View.GONE, link.getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_already_resend_code).getVisibility());
        // idleFor moves the main looper's clock forward sixty seconds and runs the tasks delayed
        // within that span, so the link's return is seen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, link.getVisibility());
        // The code issued by the resend is the one entered, and it must still open the main
        // screen.
        assertEquals(MainActivity.class, StartApp.enterCode(shown, server.lastCode("anna@example.org")).getClass());
    }
}
