/*
 * Robolectric tests of the login screen. setUp seeds one user with one account; each test launches
 * the app, signs in through StartApp.signIn with given credentials, and checks the activity
 * reached or the message carried by the info dialog. shownDialog looks dialogs up by tag through
 * the login fragment's parent fragment manager, and the last test reads the intents the screen's
 * links start.
 */
package app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.icons.ResourceUtils;
import app.dialogs.InfoDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.view.activity.LoginActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity;
import com.zalravo.prototype.presentation.view.dialogfragment.AccountsDialogFragment;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Signing in on the login screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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

    private static Fragment shownDialog(Activity activity, String tag) {
        // Throws a NullPointerException if no login fragment is shown; returns null when no dialog
        // has the tag.
        Fragment login = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LoginFragment.Companion.getTag());
        return login.getParentFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void oneAccountOpensTheMainScreen() throws Exception {
        // With one account the sign-in goes straight to the main activity.
        Activity shown = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");

        assertEquals(MainActivity.class, shown.getClass());
    }

    @Test
    public void severalAccountsShowTheAccountPickerFirst() throws Exception {
        // A second account for the same user makes the sign-in stop on the account picker.
        server.addAccount("anna@example.org", "anna2", "Anna's second company");

        Activity shown = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");

        assertEquals(LoginActivity.class, shown.getClass());
        assertNotNull(shownDialog(shown, AccountsDialogFragment.TAG));
    }

    @Test
    public void aWrongPasswordShowsTheInvalidCredentialsMessage() throws Exception {
        Activity shown = StartApp.signIn(StartApp.launch(), "anna@example.org", "wrong-password");

        assertEquals(LoginActivity.class, shown.getClass());
        // The dialog's message is read from its "message" argument and compared with the string
        // resource.
        assertEquals(ResourceUtils.getString(R.string.error_invalid_credentials),
                shownDialog(shown, InfoDialog.TAG).getArguments().getString("message"));
    }

    @Test
    public void theServersOtherRefusalsShowTheirOwnMessages() throws Exception {
        // An inactive user gets the user-disabled message instead of the invalid-credentials one.
        server.setUserActive("anna@example.org", false);

        Activity shown = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");

        assertEquals(ResourceUtils.getString(R.string.error_auth_user_disabled),
                shownDialog(shown, InfoDialog.TAG).getArguments().getString("message"));
    }

    @Test
    public void anUnreachableServerShowsTheConnectError() throws Exception {
        Activity login = StartApp.launch();
        // The server stops after the screen is launched but before the sign-in, so only the
        // sign-in request fails to connect.
        server.stop();

        Activity shown = StartApp.signIn(login, "anna@example.org", "secret1");

        assertEquals(ResourceUtils.getString(R.string.error_server_connect),
                shownDialog(shown, InfoDialog.TAG).getArguments().getString("message"));
    }

    @Test
    public void aTooShortPasswordIsRefusedBeforeAnyRequest() throws Exception {
        // The password has five characters, one below the six the form asks for.
        server.addUser("bob@example.org", "abc12", "Bob");
        server.addAccount("bob@example.org", "bob", "Bob's company");

        Activity shown = StartApp.signIn(StartApp.launch(), "bob@example.org", "abc12");

        assertEquals(LoginActivity.class, shown.getClass());
        // The expected error is the plural text for a count of 6, formatted with 6, shown on the
        // password field.
        assertEquals(String.format(ResourceUtils.getQuantityString(R.plurals.validation_low_count, 6), 6),
                ((TextInputLayout) shown.findViewById(R.id.input_layout_password)).getError().toString());
    }

    @Test
    public void theLoginScreensLinksOpenRestorePasswordHelpAndPreferences() throws Exception {
        Activity shown = StartApp.launch();
        ((LoginFragment) ((FragmentActivity) shown).getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.Companion.getTag())).setHostName(server.host());
        // getNextStartedActivity hands back started intents in order, each call consuming one.
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

        shown.findViewById(R.id.text_view_vk).performClick();
        // The restore-password link opens a URL ending in "/restore_password".
        assertTrue(application.getNextStartedActivity().getDataString().endsWith("/restore_password"));
        shown.findViewById(R.id.text_view_help).performClick();
        assertEquals("http://www." + server.host() + "/help/", application.getNextStartedActivity().getDataString());
        shown.findViewById(R.id.back).performClick();
        Intent preferences = application.getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), preferences.getComponent().getClassName());
        // The back view starts the preferences with RUN_FROM_AUTH set to true.
        assertTrue(preferences.getBooleanExtra("RUN_FROM_AUTH", false));
    }
}
