/*
 * Each test starts a CrmServer with Anna and one account, then signs her in past onboarding into
 * MainActivity. openSettings taps tab 2 and stores the shown SettingsFragment in `settings`, and
 * item() and most checks read that field, so it must run first. idle() lets background work post
 * its results to the main looper before a check. The working-day tests switch the account to keep
 * working days before opening the settings, because the operation-day panel and the chats tab
 * depend on it.
 */
package settings.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.settings2.PreferencesFragment;

import com.obviren.mobile.R;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.superlog.list.presentation.fragment.SuperLogListFragment;
import com.zalravo.prototype.presentation.modules.operationday.ReportFragment;
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity;
import com.zalravo.prototype.presentation.modules.settings.view.SettingsFragment;
import com.zalravo.prototype.presentation.modules.settings.view.model.NavigationItemViewModel;
import com.zalravo.prototype.presentation.view.activity.LoginActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.fragment.SingleChooseFragment;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, the tab bar's section 2 ("more"), on the signed-in main screen: its
 * sections open through the tab bar, pinning a section puts it into tab slot 1 or 2, the user's
 * other account can be chosen, its settings button opens the preferences, and its operation-day
 * panel opens the day's report, to which a search adds an entity.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private CrmServer server;
    private String account;
    /**
     * Set in setUp for every test; tab bar, fragments and dialogs are all looked up through it.
     */
    private MainActivity main;
    /**
     * Null until openSettings runs.
     */
    private SettingsFragment settings;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
        main = StartApp.signInPastOnboarding("anna@example.org", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Twenty rounds of a 50 ms sleep, then a run of the paused main looper, give about one second.
     * During that time work done off the main thread can post back, and the posted tasks then run.
     * A single idle could run before a late result arrived.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The tab bar's More tab (section 2) is tapped. */
    private void openSettings() throws InterruptedException {
        main.findViewById(R.id.tab_bar).findViewWithTag(2).performClick();
        idle();
        // Throws ClassCastException if tab 2 did not show the settings, which fails the test
        // early.
        settings = (SettingsFragment) shown();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Looks an item up by section id in the settings' current view models. The result is null if
     * the list lacks that id, so a call on it would fail with NullPointerException.
     */
    private NavigationItemViewModel item(int section) {
        for (NavigationItemViewModel item : settings.data.getNavigationItemViewModels()) {
            if (item.getId() == section) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void moreOpensTheSettingsWhoseListOpensASectionAndPinsItIntoSlotOneOrTwo() throws Exception {
        View tabBar = main.findViewById(R.id.tab_bar);
        TextView more = tabBar.findViewWithTag(2);
        assertEquals("More", more.getText().toString());
        // Index 1 of the compound drawables is the top one (left, top, right, bottom), so the More
        // tab must have an icon above its text.
        assertNotNull(more.getCompoundDrawables()[1]);
        openSettings();
        // The account keeps no working days: no day panel, and every tab stays.
        assertEquals(View.GONE, settings.getView().findViewById(R.id.operation_day_container).getVisibility());
        assertEquals(View.VISIBLE, tabBar.findViewWithTag(7).getVisibility());
        RecyclerView list = settings.getView().findViewById(R.id.account_recycler_view);
        // Nine rows are expected for an account without working days.
        assertEquals(9, list.getAdapter().getItemCount());

        SharedPreferencesHelper preferences = ZalravoApp.getAppComponent().sharedPreferencesHelper();
        // Pinning 15 and then 17 fills slot 1 and then slot 2 in call order, as the next two
        // checks require.
        item(15).getIconOnClickListener().onItemClick(item(15));
        item(17).getIconOnClickListener().onItemClick(item(17));
        // getNavigationItemByIndex gives the section id in a slot, and -1 when the slot is empty,
        // as the check after unpinning shows.
        assertEquals(15, preferences.getNavigationItemByIndex(1));
        assertEquals(17, preferences.getNavigationItemByIndex(2));
        assertNotNull(tabBar.findViewWithTag(15));
        assertEquals(R.drawable.ic_bookmark_tab_selected, item(15).getIconResource());
        // Both slots are taken now: another section can't be pinned and shows no bookmark.
        item(3).getIconOnClickListener().onItemClick(item(3));
        assertEquals(15, preferences.getNavigationItemByIndex(1));
        assertEquals(android.R.color.transparent, item(3).getIconResource());
        // Tapping a pinned section again unpins it, which frees slot 1 and takes its tab out of
        // the bar.
        item(15).getIconOnClickListener().onItemClick(item(15));
        assertEquals(-1, preferences.getNavigationItemByIndex(1));
        assertNull(tabBar.findViewWithTag(15));

        // Tapping a row's title, not its icon, opens that section in the main container.
        StartApp.row(list, 11).findViewById(R.id.navigation_title).performClick();
        idle();
        assertEquals(SuperLogListFragment.class, shown().getClass());
    }

    @Test
    public void choosingTheUsersSecondAccountSwitchesTheAppToIt() throws Exception {
        // A second account for the same user makes the account chooser offer two entries.
        String other = server.addAccount("anna@example.org", "anna2", "Anna's second company");
        // There Anna is a member whose rights close the leads.
        server.addMember(other, "anna@example.org", false);
        server.setRight(other, "anna@example.org", 2, 2, "D");
        openSettings();
        View tabBar = main.findViewById(R.id.tab_bar);
        assertEquals(View.VISIBLE, tabBar.findViewWithTag(1).getVisibility());
        // Before the switch the header shows the first account.
        assertEquals("Anna's company", ((TextView) settings.getView().findViewById(R.id.account_name)).getText().toString());

        settings.getView().findViewById(R.id.change_account).performClick();
        idle();
        // The chooser is found by its fragment tag and must list both accounts.
        SingleChooseFragment<?> chooser = (SingleChooseFragment<?>) main.getSupportFragmentManager().findFragmentByTag(SingleChooseFragment.TAG);
        assertEquals(2, chooser.items.size());
        // Index 1 picks the second entry, which this test expects to be the account added here.
        chooser.onResult(1);
        idle();

        assertEquals(other, ZalravoApp.getAppComponent().sharedPreferencesHelper().getAccountId());
        assertEquals("Anna's second company", ZalravoApp.getAppComponent().accountCurrentHelper().getCache().getAccountName());
        // The main screen reloads for it: its tab bar no longer offers the leads; no error shows.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.error_general_description)));
        assertEquals(View.GONE, tabBar.findViewWithTag(1).getVisibility());
        assertEquals("Anna's second company", ((TextView) settings.getView().findViewById(R.id.account_name)).getText().toString());
    }

    @Test
    public void theSettingsButtonOpensThePreferencesWhoseLogoutEndsTheSession() throws Exception {
        openSettings();
        settings.getView().findViewById(R.id.settings).performClick();
        // follow returns the activity the button started.
        Activity shown = StartApp.follow(main);
        assertEquals(PreferencesActivity.class, shown.getClass());

        PreferencesFragment preferences = (PreferencesFragment) ((FragmentActivity) shown).getSupportFragmentManager()
                .findFragmentById(R.id.preferences_container);
        // Logout is triggered through the preference whose key comes from resources, as a user tap
        // would.
        preferences.findPreference(shown.getString(R.string.logout_preference_key)).performClick();
        StartApp.follow(shown);
        assertFalse(ZalravoApp.getAppComponent().sharedPreferencesHelper().getIsAuth());
        // The main screen shows again without a session and sends the user back to sign in.
        assertTrue(shown.isFinishing());
        // Pausing and resuming the main screen imitates the user coming back to it, which must
        // send them to LoginActivity now that there is no session.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(LoginActivity.class, StartApp.follow(main).getClass());
    }

    /** The panel's left button opens today's day, at the earliest time the pickers allow. */
    private void openDay(TextView left) throws InterruptedException {
        left.performClick();
        idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog")).getView()
                .findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TimePickerDialog")).getView()
                .findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    @Test
    public void aDayOpenedFromTheClosedPanelIsReportedAndClosedOnTheServer() throws Exception {
        server.keepWorkingDays(account);
        // The search text "acm" typed later matches this contact's name, so the search has exactly
        // this entity to offer.
        server.addContact(account, "contact", "Acme Ltd");
        openSettings();
        View tabBar = main.findViewById(R.id.tab_bar);
        TextView left = settings.getView().findViewById(R.id.operation_day_text_left);
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.operation_day_container).getVisibility());
        assertEquals(main.getString(R.string.open_day), left.getText().toString());
        // While the day is closed the user's bar offers no chats.
        assertEquals(View.GONE, tabBar.findViewWithTag(7).getVisibility());

        openDay(left);
        // The open day's start, in seconds: the closed end checked later is day + 3600, one hour
        // of rest. A start of 1000 would give an end of 4600.
        long day = settings.data.getOpenDayState().getDate();
        assertTrue(left.getText().toString().startsWith(main.getString(R.string.operation_day_label)));
        // Opening the day brings tab 7 back into the bar.
        assertEquals(View.VISIBLE, tabBar.findViewWithTag(7).getVisibility());

        settings.getView().findViewById(R.id.operation_day_container).performClick();
        idle();
        ReportFragment report = (ReportFragment) main.getSupportFragmentManager().findFragmentByTag("ReportFragment");
        RecyclerView items = report.getView().findViewById(R.id.report_items_list);
        // The new report holds a single row, and tapping it opens the entity search.
        assertEquals(1, items.getAdapter().getItemCount());

        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        DialogFragment search = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AddOperationDayInfoFragment");
        ((TextView) search.getDialog().findViewById(R.id.search)).setText("acm");
        // past the search's 500 ms pause after typing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idle();
        RecyclerView found = search.getDialog().findViewById(R.id.search_items_recycler);
        // The last found row is tapped, expected to be the contact added above.
        found.findViewHolderForAdapterPosition(found.getAdapter().getItemCount() - 1).itemView.performClick();
        idle();

        // Any of the three counts as closed, since dismissal may still be pending when this check
        // runs.
        assertTrue(search.isRemoving() || search.getDialog() == null || !search.getDialog().isShowing());
        // The chosen entity becomes a second row, placed ahead of the first one.
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Acme Ltd", ((TextView) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());

        // An hour's rest puts the day's end an hour after its start and worked time (none yet).
        report.getView().findViewById(R.id.rest_time).performClick();
        idle();
        View restPicker = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ChangeRestTimeDialog")).getView();
        ((RadialPickerLayout) restPicker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(1, 0));
        restPicker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();

        // Closing the day goes back to the settings, whose panel shows the closed day again.
        report.getView().findViewById(R.id.bottom_bar_save).performClick();
        idle();
        // Saving removes the report from the fragment manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ReportFragment"));
        // closedDay gives a boxed Long, so the expected end is boxed too, for assertEquals to
        // compare equal values.
        assertEquals(Long.valueOf(day + 3600), server.closedDay(account, day));
        assertEquals(main.getString(R.string.continue_day),
                ((TextView) settings.getView().findViewById(R.id.operation_day_text_right)).getText().toString());
    }

    /** Back, tapped while the report's day is being closed, leaves the report; the late answer reaches no screen. */
    @Test
    public void aReportLeftWhileItsDayClosesShowsTheSettingsAgain() throws Exception {
        server.keepWorkingDays(account);
        openSettings();
        openDay(settings.getView().findViewById(R.id.operation_day_text_left));
        settings.getView().findViewById(R.id.operation_day_container).performClick();
        idle();
        ReportFragment report = (ReportFragment) main.getSupportFragmentManager().findFragmentByTag("ReportFragment");

        // What a device's main thread dies of: an error thrown out of a callback.
        List<Throwable> crashes = new ArrayList<>();
        // The thread's own handler is saved and put back after idle, so only errors reaching it
        // during this one step end up in crashes.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        report.getView().findViewById(R.id.bottom_bar_save).performClick();
        // Back is pressed before any idle, so the close request is still pending when the report
        // leaves.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ReportFragment"));
        // Back must reveal the settings fragment again.
        assertTrue(settings.isVisible());
    }
}
