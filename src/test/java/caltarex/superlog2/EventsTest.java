/*
 * Checks the events list of the signed-in main screen against a CrmServer. setUp seeds it with a
 * user, an account, and one pipeline with two lead statuses. Each test seeds events, opens section
 * 11, and reads the list once waitForList has drained the looper. Rows are read either as
 * SuperLogDetailViewModel items or as the texts on screen. The first test also reaches into the
 * fragment's presenter to tick a filter and apply it.
 */
package caltarex.superlog2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.companies.CompanyFilters;
import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.MultiSelectFilter;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel;
import com.zalravo.prototype.presentation.modules.superlog.list.presentation.fragment.SuperLogListFragment;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The events section, opened through the main screen's tab bar after signing in. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private CrmServer server;
    private MainActivity main;
    private String account;
    private String anna;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        // The user's id is passed as the actor of every seeded event.
        anna = server.addUser("anna@example.org", "secret1", "Anna");
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
        server.addPipeline(account, "p1", "Sales");
        // Pipeline p1 gets status s1, New, and s2, Talks; the status-change row below names them
        // together with the pipeline.
        server.addLeadStatus(account, "p1", "s1", "New", "#99ccff", 0);
        server.addLeadStatus(account, "p1", "s2", "Talks", "#ffcc99", 0);
        main = StartApp.signInPastOnboarding("anna@example.org", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits a fixed 40 rounds of 50 ms, draining the main looper each time, then looks up the list
     * view afresh.
     */
    private RecyclerView waitForList() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main.findViewById(R.id.rv_contact_list);
    }

    /**
     * Collects each event row's entity id in adapter order and skips items of other kinds.
     */
    private static List<String> entityIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getCurrentItems()) {
            if (item instanceof SuperLogDetailViewModel) {
                ids.add(((SuperLogDetailViewModel) item).getEntity().getId());
            }
        }
        return ids;
    }

    @Test
    public void theEventsTabListsTheAccountsEventsNewestFirstPagesOnAndFiltersByEntityType() throws Exception {
        for (int i = 1; i <= 27; i++) {
            // Even numbers are lead_added events and odd ones are notes. Every ninth, that is 9,
            // 18 and 27, is about a contact; the rest are about leads.
            server.addEvent(account, i % 2 == 0 ? "lead_added" : "common_note_added", i % 9 == 0 ? "contact" : "lead", String.valueOf(i), anna, null);
        }

        StartApp.openSection(main, 11);
        RecyclerView list = waitForList();
        List<String> ids = entityIds(list);
        // One page holds 25 of the 27 events, newest first, so event 27, an odd one and thus a
        // note, is on top.
        assertEquals(25, ids.size());
        assertEquals("27", ids.get(0));
        assertEquals("Note added", ((SuperLogDetailViewModel) ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getCurrentItems().get(0)).getFormattedType().getName());

        // Scrolling to the last row loads the next page, which adds the remaining two events,
        // ending with event 1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ids = entityIds(waitForList());
        assertEquals(27, ids.size());
        assertEquals("1", ids.get(26));

        // The filter panel (a tap on the search) narrows the events to the entity types ticked.
        main.findViewById(R.id.search).performClick();
        SuperLogListPresenter presenter = ((SuperLogListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getPresenter();
        CompanyFilters filters = presenter.data.getFiltersContainer();
        // The third filter field is the entity-type multiselect, and only its contact value is
        // ticked.
        MultiSelectFilter entityTypes = (MultiSelectFilter) filters.getFilterFields().get(2);
        for (DashboardItem type : entityTypes.getValues()) {
            type.selected = "contact".equals(type.getValue());
        }
        // The changed field is written back into the container before the filter action runs.
        filters.updateField(entityTypes);
        presenter.onFilterActionClick();
        // Only the contact events remain, newest first: 27, 18, 9.
        assertEquals(List.of("27", "18", "9"), entityIds(waitForList()));
    }

    /** Each row's value before and after, as shown ("-" for a hidden one), top down. */
    private static List<String> values(RecyclerView list) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView before = list.getChildAt(i).findViewById(R.id.event_before);
            TextView after = list.getChildAt(i).findViewById(R.id.event_after);
            // A hidden before or after value reads "-", so a row with only an after text reads "-
            // > text".
            values.add((before.getVisibility() == View.VISIBLE ? before.getText() : "-") + " > "
                    + (after.getVisibility() == View.VISIBLE ? after.getText() : "-"));
        }
        return values;
    }

    @Test
    public void theRowsShowAStatusAndABudgetChangeAndAnIncomingMessagesText() throws Exception {
        // The lead is in status s2 with a budget of 950, matching the new values of the change
        // events.
        String lead = server.addLead(account, "Big deal", 950, "p1", "s2");
        // Status values are pipeline:status pairs, shown as the status name followed by the
        // pipeline name.
        server.addChangeEvent(account, "lead_status_changed", lead, anna, "p1:s1", "p1:s2");
        server.addChangeEvent(account, "sale_field_changed", lead, anna, "900", "950");
        server.addEvent(account, "incoming_chat_message", "contact", "5", anna, "Where is my order?");

        StartApp.openSection(main, 11);
        RecyclerView list = waitForList();
        // The message's text comes once the server answers for the message events of the page.
        List<String> expected = List.of("- > Where is my order?", "900 USD > 950 USD", "New Sales > Talks Sales");
        // Allows up to ten more waits for the message text to arrive.
        for (int i = 0; i < 10 && !expected.equals(values(list)); i++) {
            waitForList();
        }
        assertEquals(expected, values(list));
        // The list shows without the filter panel, and a lead's row names the lead as the server keeps it.
        assertEquals(View.GONE, main.findViewById(R.id.filter_container).getVisibility());
        // The second row is the budget change, and its object line carries the lead's name as the
        // server holds it.
        assertEquals("Lead: Big deal", ((TextView) list.getChildAt(1).findViewById(R.id.event_object)).getText().toString());
    }

    @Test
    public void aLastPageOfAFullPagesLengthEndsTheListWithoutAnError() throws Exception {
        // Exactly 25 events, which is one full page.
        for (int i = 1; i <= 25; i++) {
            server.addEvent(account, "lead_added", "lead", String.valueOf(i), anna, null);
        }

        StartApp.openSection(main, 11);
        RecyclerView list = waitForList();
        assertEquals(25, entityIds(list).size());

        // Cleared so that any toast found afterwards comes from the scroll.
        ShadowToast.reset();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The next page comes back empty, so the list keeps its 25 rows and shows no error toast.
        assertEquals(25, entityIds(waitForList()).size());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
