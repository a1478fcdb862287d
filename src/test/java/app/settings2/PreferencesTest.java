/*
 * Opens PreferencesActivity in two ways against a seeded CrmServer: from the login screen's back
 * control before sign-in, and after sign-in by building it with a featureVersion extra. Tests then
 * find preferences in the PreferencesFragment held in preferences_container and act on them. They
 * check the default SharedPreferences, the stored auth flag, dialog text, or whether a preference
 * is enabled. One test sets the paid plan before opening the screen, to compare with the others.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity;
import com.zalravo.prototype.presentation.view.activity.BaseActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The preferences screen, opened before sign-in from the login screen and after it as the settings open it. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private CrmServer server;
    /**
     * Account id, needed to change the account's plan.
     */
    private String accountId;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Throws ClassCastException if the activity is not a FragmentActivity or the container holds
     * some other fragment.
     */
    private static PreferencesFragment preferences(Activity shown) {
        return (PreferencesFragment) ((FragmentActivity) shown).getSupportFragmentManager().findFragmentById(R.id.preferences_container);
    }

    /**
     * Signs in, asserts the main screen was reached, then builds the preferences with
     * featureVersion 2 and returns whatever follow leads to.
     */
    private Activity openedAfterSignIn() throws Exception {
        Activity main = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        assertEquals(MainActivity.class, main.getClass());
        // As the settings screen's settings button opens it, with the account's feature version.
        Activity shown = Robolectric.buildActivity(PreferencesActivity.class,
                new Intent(main, PreferencesActivity.class).putExtra("featureVersion", 2)).setup().get();
        return StartApp.follow(shown);
    }

    /**
     * The application's default shared preferences, where preference changes are stored.
     */
    private static SharedPreferences kept() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fromTheLoginScreenOnlyTheAboutGroupShowsAndTheLanguageIsKept() throws Exception {
        Activity login = StartApp.launch();
        // Before sign-in, the login screen's back control opens the preferences.
        login.findViewById(R.id.back).performClick();
        Activity shown = StartApp.follow(login);

        assertEquals(PreferencesActivity.class, shown.getClass());
        PreferencesFragment preferences = preferences(shown);
        // Before sign-in, the logout preference is absent.
        assertNull(preferences.findPreference(shown.getString(R.string.logout_preference_key)));
        ListPreference language = preferences.findPreference("Locale.Helper.Selected.Language");
        // The value is set only if the change listener accepts it, as happens when a user picks an
        // entry. The listener opens a MaterialDialog, which the next step confirms.
        if (language.callChangeListener("ru")) {
            language.setValue("ru");
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The language is stored under the preference's own key.
        assertEquals("ru", kept().getString("Locale.Helper.Selected.Language", null));
        // Confirming starts BaseActivity next.
        assertEquals(BaseActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInTheSettingsAreKeptAndLogoutEndsTheSession() throws Exception {
        Activity shown = openedAfterSignIn();
        PreferencesFragment preferences = preferences(shown);

        SwitchPreferenceCompat silenceMode = preferences.findPreference(shown.getString(R.string.notification_silence_mode_key));
        // The click flips the switch, and the new value is stored at once.
        silenceMode.performClick();
        assertTrue(kept().getBoolean(shown.getString(R.string.notification_silence_mode_key), false));
        // The free plan's one user is the limit: no user can be added.
        assertFalse(preferences.findPreference("add_user").isEnabled());

        // Logout must clear the auth flag and finish the screen.
        preferences.findPreference(shown.getString(R.string.logout_preference_key)).performClick();
        StartApp.follow(shown);

        assertFalse(ZalravoApp.getAppComponent().sharedPreferencesHelper().getIsAuth());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aConfirmedDeletionRequestIsKeptByTheServerAndShownAsPending() throws Exception {
        Activity shown = openedAfterSignIn();
        PreferencesFragment preferences = preferences(shown);
        Preference deleteAccount = preferences.findPreference(shown.getString(R.string.delete_account_key));
        // The first click shows an info dialog in the fragment's child fragment manager, tagged
        // DeleteAccountInfoDialog.
        deleteAccount.performClick();
        StartApp.follow(shown);
        DialogFragment info = (DialogFragment) preferences.getChildFragmentManager().findFragmentByTag("DeleteAccountInfoDialog");
        ((AlertDialog) info.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.follow(shown);
        // After confirming, the preference's summary is the delete_account_summary text.
        assertEquals(shown.getString(R.string.delete_account_summary), deleteAccount.getSummary().toString());

        // Asked again, the server answers with the pending request and its days left.
        deleteAccount.performClick();
        StartApp.follow(shown);
        // innerText gathers the text of the dialog's whole view tree.
        String pending = shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText();
        // The expected text is delete_account_progress_desc formatted with "30 days" and the
        // login.
        assertTrue(pending.contains(shown.getString(R.string.delete_account_progress_desc, "30 days", "anna@example.org")));
    }

    @Test
    public void onThePaidPlanAddUserIsOnOnceTheAccountsRolesLoad() throws Exception {
        // Set before the screen opens, so the roles it loads come from the paid account.
        server.setPlan(accountId, "paid");

        assertTrue(preferences(openedAfterSignIn()).findPreference("add_user").isEnabled());
    }
}
