/*
 * Exercises the main screen's chats section under Robolectric against a local CrmServer, which
 * each test seeds with talks, inbox items, members, presets or leads. The tests sign in, open the
 * tab through the tab bar and then poll the main looper with settle or assertTitles, because the
 * list fills from server answers after the fact. screenAction drives the search bar's action menu;
 * the select, mute and unmute tests go through it before acting on the multi-edit bottom sheet.
 * Assertions read the FlexibleAdapter's items rather than rendered text, and several also check
 * the server's read state.
 */
package app.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ChatContactItem;

import caltarex.notifications.NotificationsCenterFragment;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored;

import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxNotificationItemViewModel;
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import crmserver.CrmServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The chats section (tab 7) after signing in: the account's talks on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test seeds its own data.
     */
    private CrmServer server;
    /**
     * The account id from addAccount; every seeding call and every read-state check uses it.
     */
    private String account;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity signIn() throws Exception {
        MainActivity main = (MainActivity) StartApp.signInPastOnboarding("anna@example.org", "secret1");
        // About two seconds (40 × 50 ms) of sleeping and idling lets the first loads after sign-in
        // land before a test looks at the screen.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    @Test
    public void theChatsTabsBadgeShowsTheServersUnreadTalksCount() throws Exception {
        // Two of the three talks are added with false and the badge expects 2, so that flag is
        // what counts a talk as unread.
        server.addTalk(account, "t1", "Ann Smith", "Hello", false);
        server.addTalk(account, "t2", "Bob Brown", "Any news?", false);
        server.addTalk(account, "t3", "Carl Jones", "Thanks", true);

        MainActivity main = signIn();
        TextView tab = main.findViewById(R.id.tab_bar).findViewWithTag(7);
        // Without team chats the section is the inbox.
        assertEquals(main.getString(R.string.inbox) + " 2", tab.getText().toString());
    }

    private RecyclerView openChats(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.tab_bar).findViewWithTag(7).performClick();
        // The tab's list loads from the server, so it needs the wait before it is read.
        settle();
        return main.findViewById(R.id.notifications_recycler_view);
    }

    private static void settle() throws InterruptedException {
        // About three seconds (60 × 50 ms), used after actions whose effect comes back from the
        // server.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        eu.davidea.flexibleadapter.FlexibleAdapter<?> adapter = (eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter();
        // Walks every adapter item, not just the rows laid out on screen, and keeps only
        // InboxNotificationItemViewModel entries. Any other kind of item is left out of the
        // titles.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof InboxNotificationItemViewModel) {
                titles.add(((InboxNotificationItemViewModel) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }

    /** The list shows these titles, within 10 s (under load the server's answer comes late). */
    private static void assertTitles(List<String> expected, RecyclerView list) throws InterruptedException {
        // Up to 200 × 50 ms, which gives the 10 s, and it stops as soon as the titles match. On a
        // timeout, the final assertEquals shows the titles actually listed.
        for (int i = 0; i < 200 && !expected.equals(titles(list)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, titles(list));
    }

    @Test
    public void theChatsTabListsTheServersInboxItems() throws Exception {
        server.addInboxItem(account, "n1", "Call Ann back", "lead", "1", null);
        server.addInboxItem(account, "n2", "New task for you", "task", "2", null);

        RecyclerView list = openChats(signIn());
        // n2 was added after n1 yet is listed first, so the list shows the later-added item first.
        assertTitles(List.of("New task for you", "Call Ann back"), list);
        // Their rows offer no More button: its dialog lists a notification's actions, and these have none.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.more_button).getVisibility());
    }

    @Test
    public void aNotificationTappedInTheChatsTabOpensTheLeadItPointsTo() throws Exception {
        // The lead needs a pipeline and status on the server to open; the inbox item then points
        // at the lead's returned id.
        server.addPipeline(account, "p1", "Sales");
        server.addLeadStatus(account, "p1", "s1", "New", "#99ccff", 0);
        String lead = server.addLead(account, "Big deal", 900, "p1", "s1");
        server.addInboxItem(account, "n1", "Call Ann back", "lead", lead, null);
        MainActivity main = signIn();

        RecyclerView list = openChats(main);
        assertTitles(List.of("Call Ann back"), list);
        list.getChildAt(0).performClick();
        // Tapping the notification starts the lead card, which follow returns.
        LeadActivityRefactored card = (LeadActivityRefactored) StartApp.follow(main);
        assertEquals("Big deal", card.tvName.getText().toString());
    }

    @Test
    public void itemsSelectedInTheChatsTabAreMarkedReadOnTheServer() throws Exception {
        server.addInboxItem(account, "n1", "Call Ann back", "lead", "1", null);
        server.addInboxItem(account, "n2", "New task for you", "task", "2", null);
        MainActivity main = signIn();
        RecyclerView list = openChats(main);
        assertTitles(List.of("New task for you", "Call Ann back"), list);

        // Puts the list into selection mode, where a row tap selects instead of opening.
        screenAction(main, R.string.inbox_screen_action_select);
        // Row 1 is the older item, n1, given the newest-first order asserted above.
        list.getChildAt(1).performClick();
        MultiEditBottomSheet panel = main.findViewById(R.id.inboxMultiActionBottomSheet);
        // The second main action is the one that marks the selection read, as the server check
        // below shows.
        panel.getMainActions().getChildAt(1).performClick();
        // Reopening the tab reloads the list, so the read flag below is what the app holds after
        // the action.
        list = openChats(main);

        assertTrue(((InboxNotificationItemViewModel) ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getItem(1)).isRead());
        assertTrue(server.isInboxItemRead(account, "n1"));
        // The unselected item stays unread.
        assertEquals(false, server.isInboxItemRead(account, "n2"));
    }

    @Test
    public void readingWithNothingSelectedAsksToSelectAnItem() throws Exception {
        server.addInboxItem(account, "n1", "Call Ann back", "lead", "1", null);
        MainActivity main = signIn();
        openChats(main);

        screenAction(main, R.string.inbox_screen_action_select);
        ((MultiEditBottomSheet) main.findViewById(R.id.inboxMultiActionBottomSheet)).getMainActions().getChildAt(1).performClick();
        assertEquals(main.getString(R.string.select_one_item), ShadowToast.getTextOfLatestToast());
        assertEquals(false, server.isInboxItemRead(account, "n1"));
    }

    /** Taps the search bar's more button and the screen action of this title; false if it is not listed. */
    private static boolean screenAction(MainActivity main, int title) {
        ((SearchViewWithTag) main.findViewById(R.id.search)).cancelButton.performClick();
        // Lets the action dialog show before it is looked up as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            // Every entry of the action list is read as a ChatContactItem and matched on its title
            // text.
            if (main.getString(title).equals(((ChatContactItem) actions.getAdapter().getItem(i)).getTitle())) {
                // Goes through the list's item-click listener, passing i as both the position and
                // the id.
                actions.performItemClick(actions.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    @Test
    public void mutingTheChatsMovesTheirNotificationsToTheQuietChannelAndStays() throws Exception {
        MainActivity main = signIn();
        openChats(main);
        NotificationManager notifications = main.getSystemService(NotificationManager.class);

        assertTrue(screenAction(main, R.string.inbox_screen_action_mute));
        // Muting leaves the quiet channel at IMPORTANCE_LOW and deletes the normal channel
        // outright.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("com.zalravo2.messages_muted").getImportance());
        assertNull(notifications.getNotificationChannel("com.zalravo2.messages"));

        // Leaving for another tab and coming back shows that the mute persisted: the menu now
        // offers unmute.
        main.findViewById(R.id.tab_bar).findViewWithTag(1).performClick();
        openChats(main);
        assertTrue(screenAction(main, R.string.inbox_screen_action_unmute));
        // Unmuting recreates the normal channel at IMPORTANCE_HIGH.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("com.zalravo2.messages").getImportance());
    }

    @Test
    public void itemsDeletedInTheChatsTabLeaveTheListAndTheServer() throws Exception {
        server.addInboxItem(account, "n1", "Call Ann back", "lead", "1", null);
        server.addInboxItem(account, "n2", "New task for you", "task", "2", null);
        MainActivity main = signIn();
        RecyclerView list = openChats(main);
        assertTitles(List.of("New task for you", "Call Ann back"), list);

        screenAction(main, R.string.inbox_screen_action_select);
        // Row 0 is the newer item, n2, which is the one deleted.
        list.getChildAt(0).performClick();
        MultiEditBottomSheet panel = main.findViewById(R.id.inboxMultiActionBottomSheet);
        // The first main action asks for confirmation in a dialog before it deletes.
        panel.getMainActions().getChildAt(0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTitles(List.of("Call Ann back"), list);

        // After another tab, reopening reloads from the server, so the item being gone there shows
        // it was deleted on the server too.
        main.findViewById(R.id.tab_bar).findViewWithTag(1).performClick();
        assertTitles(List.of("Call Ann back"), openChats(main));
    }

    /** An empty inbox offers the account's other users (Eli); a search lists only the server's matches. */
    @Test
    public void aSearchListsTheServersMatchingItemsAndNoMatchShowsTheEmptyState() throws Exception {
        server.addUser("eli@example.org", "secret1", "Eli");
        // Eli is added as a member of the account, and with no inbox items the tab lists that
        // member by name.
        server.addMember(account, "eli@example.org", false);
        MainActivity main = signIn();
        RecyclerView list = openChats(main);
        assertTitles(List.of("Eli"), list);
        SearchViewWithTag search = main.findViewById(R.id.search);

        // No item or member matches, so the list empties and the empty-state view shows.
        search.searchText.setText("zebra");
        assertTitles(List.of(), list);
        View empty = main.findViewById(R.id.empty_error);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Compares layout positions, so the empty state must not overlap the search bar.
        assertTrue("the empty state shows below the search bar", empty.getTop() >= search.getBottom());

        search.searchText.setText("");
        assertTitles(List.of("Eli"), list);

        // Added after sign-in, so they appear only because the search asks the server again.
        server.addInboxItem(account, "n1", "Call Ann back", "lead", "1", null);
        server.addInboxItem(account, "n2", "New task for you", "task", "2", null);
        search.searchText.setText("ann");
        // The lowercase query finds the title containing Ann, so matching ignores case, and
        // neither the member nor the other item matches.
        assertTitles(List.of("Call Ann back"), list);
    }

    /** The filter panel shows on a tap on the search only; Cancel closes it, and a preset the server gives, picked, reloads the list. */
    @Test
    public void aTapOnTheSearchOpensTheFilterPanelAndAPresetPickedThereReloadsTheList() throws Exception {
        server.addInboxItem(account, "n1", "Call Ann back", "lead", "1", null);
        server.addInboxPreset(account, "online_only", "Online");
        MainActivity main = signIn();
        RecyclerView list = openChats(main);
        assertTitles(List.of("Call Ann back"), list);
        FilterSelectorView panel = main.findViewById(R.id.filter_container);
        // The panel stays hidden until the search is tapped.
        assertEquals(View.GONE, panel.getVisibility());

        main.findViewById(R.id.search).performClick();
        // 200 ms of looper time lets the panel's delayed show run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.cancelButton.performClick();
        settle();
        assertEquals(View.GONE, panel.getVisibility());

        main.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The preset is found by its label, the name given to addInboxPreset.
        StartApp.tap(panel, "Online");
        settle();
        assertTitles(List.of(), list); // no item is online
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_error).getVisibility());
        // Picking a preset closes the panel as well as reloading the list.
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** The notifications centre as NewInboxFragment's tab puts it in (that screen is out: its Talks tab is). */
    @Test
    public void theNotificationsCentreListsTheServersNotificationsButNoMessengerChatsAndOpensTheirLead() throws Exception {
        server.addPipeline(account, "p1", "Sales");
        server.addLeadStatus(account, "p1", "s1", "New", "#99ccff", 0);
        String lead = server.addLead(account, "Big deal", 900, "p1", "s1");
        server.addInboxItem(account, "n1", "Call Ann back", "lead", lead, null);
        // A contact item with a messenger source; the centre leaves it out and lists only the
        // other one.
        server.addInboxItem(account, "c1", "Ann on Telegram", "contact", "5", "telegram");
        MainActivity main = signIn();
        // commitNow puts the fragment in the container at once, so its list can be found right
        // after.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                NotificationsCenterFragment.Companion.newInstance(), "NOTIFICATIONS_CENTER").commitNow();

        RecyclerView list = main.findViewById(R.id.notifications_recycler_view);
        assertTitles(List.of("Call Ann back"), list);
        list.getChildAt(0).performClick();
        assertEquals("Big deal", ((LeadActivityRefactored) StartApp.follow(main)).tvName.getText().toString());
    }
}
