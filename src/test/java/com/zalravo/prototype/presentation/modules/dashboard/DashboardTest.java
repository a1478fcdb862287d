/*
 * Each test seeds a fresh server with pipelines, leads, members or events. It then signs in past
 * onboarding, taps tab 0 and reads the widget rows once the figures have arrived. Child 0 of the
 * dashboard list is the header with the period and user filters; the children after it are widget
 * rows, which widgets turns into "title: figure" strings. After every filter change
 * waitForDashboard waits for the loads and lays the list out again, because rows are read by child
 * index and only laid-out rows are children.
 */
package com.zalravo.prototype.presentation.modules.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.multiselect.MultiSelectDialogFragment;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dashboard tab: the account's widgets with the figures the server computes for the period the
 * header's filter picks.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private CrmServer server;
    private MainActivity main;
    /**
     * Id of the seeded account, used to add pipelines, leads, members and events to it.
     */
    private String account;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
        // Past onboarding, so the main screen shows its tab bar at once.
        main = (MainActivity) StartApp.signInPastOnboarding("anna@example.org", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A fixed wait of about two seconds: 40 rounds of a 50 ms sleep followed by looper idling, so
     * background requests can answer and post their results.
     */
    private RecyclerView waitForDashboard() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return laidOut(main.findViewById(R.id.dashboard_container));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exactly 1080 wide and 20000 tall, so every widget row gets laid out and counted by
        // getChildAt; a screen-sized height would leave lower rows out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The rows of the dialog shown under the tag, once it is up. */
    private RecyclerView dialogRows(String tag, int listId) {
        // Looper idling commits the dialog's transaction, so the fragment is found by its tag and
        // has a view.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return laidOut(dialog.requireView().findViewById(listId));
    }

    /** Each widget row's title and figure, or its placeholder's text when it has nothing in the period. */
    private static List<String> widgets(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Starts at 1 to skip the header at child 0.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.main_title)).getText().toString();
            // A shown placeholder gives, for example, "Tasks: No data for this period"; otherwise
            // the total gives "New leads: 2".
            shown.add(row.findViewById(R.id.widget_placeholder).getVisibility() == View.VISIBLE
                    ? title + ": " + ((TextView) row.findViewById(R.id.widget_placeholder_text)).getText()
                    : title + ": " + ((TextView) row.findViewById(R.id.main_total)).getText());
        }
        return shown;
    }

    @Test
    public void theDashboardTabShowsTheServersFiguresForThePeriodTheHeaderPicks() throws Exception {
        server.addPipeline(account, "p1", "Sales");
        server.addLeadStatus(account, "p1", "s1", "First contact", "#99ccff", 0);
        server.addLeadStatus(account, "p1", "s2", "Won", "#ccff99", 1);
        server.addLead(account, "Deal one", 1000, "p1", "s1");
        server.addLead(account, "Deal two", 2500, "p1", "s2");
        // One lead_added event by the signed-in user, shown as "Events: 1".
        server.addEvent(account, "lead_added", "lead", "1", server.userId("anna@example.org"), null);

        // Tag 0 on the tab bar is the dashboard tab.
        main.findViewById(R.id.tab_bar).findViewWithTag(0).performClick();
        RecyclerView list = waitForDashboard();
        // The two seeded leads give "New leads: 2", the one lead in the Won stage gives "Won
        // leads: 1", and Tasks has its placeholder because no tasks were seeded.
        assertEquals(List.of("New leads: 2", "Won leads: 1", "Tasks: No data for this period",
                "Leads by status: 2", "Events: 1"), widgets(list));

        // Everything was seeded today, so the yesterday filter leaves every widget on its
        // placeholder.
        list.getChildAt(0).findViewById(R.id.calendar_container_yesterday).performClick();
        list = waitForDashboard();
        assertEquals(List.of("New leads: No data for this period", "Won leads: No data for this period",
                "Tasks: No data for this period", "Leads by status: No data for this period",
                "Events: No data for this period"), widgets(list));

        // Back to today, the figures match the first check again.
        list.getChildAt(0).findViewById(R.id.calendar_container_today).performClick();
        list = waitForDashboard();
        assertEquals(List.of("New leads: 2", "Won leads: 1", "Tasks: No data for this period",
                "Leads by status: 2", "Events: 1"), widgets(list));
    }

    @Test
    public void thePeriodAndUsersTheHeaderOffersChangeTheFigures() throws Exception {
        server.addUser("bob@example.org", "secret2", "Bob");
        // A second member, so the account's events can come from two users.
        server.addMember(account, "bob@example.org", false);
        server.addEvent(account, "lead_added", "lead", "1", server.userId("anna@example.org"), null);
        server.addEvent(account, "lead_added", "lead", "2", server.userId("bob@example.org"), null);
        main.findViewById(R.id.tab_bar).findViewWithTag(0).performClick();
        RecyclerView list = waitForDashboard();
        // Index 4 is the fifth widget row, Events; one event for each user gives 2.
        assertEquals("Events: 2", widgets(list).get(4));

        list.getChildAt(0).findViewById(R.id.calendar_container_yesterday).performClick();
        list = waitForDashboard();
        assertEquals("Events: No data for this period", widgets(list).get(4));

        list.getChildAt(0).findViewById(R.id.calendar_container).performClick();
        RecyclerView periods = dialogRows("DateFilterDialog", R.id.date_filter_list);
        // The period dialog offers three rows; row 0 sets the header's text to "Week", and that
        // period again covers both events.
        assertEquals(3, periods.getChildCount());
        periods.getChildAt(0).performClick();
        list = waitForDashboard();
        assertEquals("Week", ((TextView) list.getChildAt(0).findViewById(R.id.calendar_text)).getText().toString());
        assertEquals("Events: 2", widgets(list).get(4));

        // all_text opens the user multi-select; tapping its first two rows and then OK leaves a
        // selection whose figures count one of the two events.
        list.getChildAt(0).findViewById(R.id.all_text).performClick();
        RecyclerView users = dialogRows(MultiSelectDialogFragment.TAG, R.id.multi_select_list);
        users.getChildAt(0).performClick();
        users.getChildAt(1).performClick();
        ((View) users.getParent()).findViewById(R.id.multi_select_ok).performClick();
        list = waitForDashboard();
        assertEquals("Events: 1", widgets(list).get(4));
    }

    @Test
    public void afterTheNextStartADateRangePickedShowsItsFigures() throws Exception {
        server.addPipeline(account, "p1", "Sales");
        server.addLeadStatus(account, "p1", "s1", "First contact", "#99ccff", 0);
        server.addLead(account, "Deal one", 1000, "p1", "s1");
        main.findViewById(R.id.tab_bar).findViewWithTag(0).performClick();
        RecyclerView list = waitForDashboard();
        list.getChildAt(0).findViewById(R.id.calendar_container).performClick();
        dialogRows("DateFilterDialog", R.id.date_filter_list).getChildAt(0).performClick();
        waitForDashboard();

        // A fresh launch routes on the stored session to a new main activity, which replaces the
        // old one for the rest of the test.
        main = (MainActivity) StartApp.launch();
        main.findViewById(R.id.tab_bar).findViewWithTag(0).performClick();
        list = waitForDashboard();
        list.getChildAt(0).findViewById(R.id.calendar_container).performClick();
        // Row 2 opens the date range picker. It is a platform dialog fragment, so it is found
        // through getFragmentManager rather than the support manager.
        dialogRows("DateFilterDialog", R.id.date_filter_list).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment picker = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("DatePickerDialog");
        ((android.app.AlertDialog) picker.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's positive button is tapped without a new choice, so its starting range is
        // applied.
        list = waitForDashboard();
        // The header then shows "Select date range", and the lead seeded today counts as "New
        // leads: 1".
        assertEquals("Select date range", ((TextView) list.getChildAt(0).findViewById(R.id.calendar_text)).getText().toString());
        assertEquals("New leads: 1", widgets(list).get(0));
    }
}
