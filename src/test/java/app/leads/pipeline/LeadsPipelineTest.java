/*
 * Drives the app's leads tab in Robolectric against a CrmServer that each test seeds with one
 * user, one account, two pipelines and four leads, and then signs into. Tests open the board
 * through the tab bar and act on views or dialogs. Each test then checks two things: the lead as
 * the server reports it through leadState, and the board's columns as read from the fragment's
 * view model. The app answers asynchronously, so helpers sleep and drain the main looper over and
 * over. The columns helper also polls until two readings in a row match. Assertions refer to leads
 * by the ids "1" to "4", in the order setUp adds them, and by "5" for the first lead a test
 * creates.
 */
package app.leads.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.filtering.multiselect.PipelineMultiSelect;
import app.filtering.multiselect.StatusItem;
import app.filtermodel.FilterField;
import app.leads.adapter.ListItem;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored;
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.LeadPipelineChangeDialog;
import com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.fragment.LeadsPipelineFragment;
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet;
import com.zalravo.prototype.presentation.modules.multiedit.change_status.ChangeStatusDialogFragment;
import com.zalravo.prototype.presentation.view.activity.LeadEditActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;

import crmserver.CrmServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import leads.pipeline.sections.LeadsSection;
import leads.pipeline.sections.Section;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The leads tab: the pipeline board of the server's pipelines, statuses and leads.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadsPipelineTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so no server state carries from one test to
     * the next.
     */
    private CrmServer server;
    /**
     * The activity that sign-in lands on, cast to MainActivity; one test replaces it after
     * relaunching the app.
     */
    private MainActivity main;
    /**
     * Account id returned by addAccount, which every seeding call and every leadState lookup
     * needs.
     */
    private String account;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        // Must come before sign-in, so that the app's requests reach this server.
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
        // Sales (p1) is added first and is the pipeline the board opens on; Partners (p2) is
        // reached through the drawer's second entry.
        server.addPipeline(account, "p1", "Sales");
        server.addLeadStatus(account, "p1", "s1", "New", "#99ccff", 0);
        server.addLeadStatus(account, "p1", "s2", "Talks", "#ffcc66", 0);
        server.addPipeline(account, "p2", "Partners");
        server.addLeadStatus(account, "p2", "s3", "Intro", "#ccff99", 0);
        // Status id "143", named Lost, is the one that leadState later reports for a lead moved
        // there with a loss reason; its last argument differs from the other statuses.
        server.addLeadStatus(account, "p2", "143", "Lost", "#c1c1c1", 2);
        // Only Big deal gets a contact, and the card test finds that contact by the name John
        // Smith.
        server.addLead(account, "Big deal", 900, "p1", "s1", server.addContact(account, "contact", "John Smith"));
        server.addLead(account, "Small deal", 100, "p1", "s1");
        server.addLead(account, "Renewal", 300, "p1", "s2");
        server.addLead(account, "Partner deal", 500, "p2", "s3");
        // Talks in Sales needs a price; the seeded leads all have nonzero prices, and the form
        // tests depend on this rule.
        server.requireLeadPrice(account, "p1", "s2");
        // Sign-in comes last, so the first load already sees all the seeded data.
        main = (MainActivity) StartApp.signInPastOnboarding("anna@example.org", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs forty rounds of a 50 ms sleep followed by draining the main looper, about two seconds
     * in all. This lets background threads post their results and the main thread apply them; a
     * single idle would miss results posted after it.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Each column as "status: lead, lead", once the board stops changing (a busy machine answers later). */
    private List<String> columns(LeadsPipelineFragment board) throws InterruptedException {
        // Reads once, then after each idle reads again, stopping when two readings in a row match.
        // For example, readings A, B, B return B after two rounds. rounds only grows on a
        // mismatch, so at most five idles run, and if the board still changes, the last reading is
        // returned for the assertion to judge.
        List<String> before;
        List<String> now = read(board);
        int rounds = 0;
        do {
            before = now;
            idle();
            now = read(board);
        } while (!now.equals(before) && ++rounds < 5);
        return now;
    }

    /**
     * Builds one string per section: the title, a colon, then each lead name after a space. For
     * example, "New: Big deal Small deal", or just "New:" for an empty column. Every section is
     * cast to LeadsSection, so any other section kind would throw ClassCastException.
     */
    private static List<String> read(LeadsPipelineFragment board) {
        List<String> columns = new ArrayList<>();
        for (Section section : board.viewModel.getSections()) {
            StringBuilder column = new StringBuilder(section.getHeaderViewModel().getTitle() + ":");
            for (ListItem item : ((LeadsSection) section).getContentData().getLeads()) {
                column.append(" ").append(item.getGeneralModel().getValue().getName());
            }
            columns.add(column.toString());
        }
        return columns;
    }

    /** Taps the leads tab and waits until the board has loaded. */
    /** The first lead row of the first column, once its layout is inflated in the background. */
    private View firstRow() throws InterruptedException {
        // The board's child 0 is the first column, and its section_leads list holds that column's
        // lead rows.
        RecyclerView leads = ((RecyclerView) main.findViewById(R.id.pipeline_recycler_view)).getChildAt(0).findViewById(R.id.section_leads);
        // Polls up to 100 times, about five seconds of sleeping, while the first row still has no
        // children. If the row never fills, it is returned empty and the later click fails to open
        // anything.
        for (int i = 0; i < 100 && ((ViewGroup) leads.getChildAt(0)).getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return leads.getChildAt(0);
    }

    /** Taps the lead at this place in the board's column at this position, once its row is laid out. */
    private void tick(int column, int position) throws InterruptedException {
        RecyclerView board = main.findViewById(R.id.pipeline_recycler_view);
        // Scrolls the outer board first, so the column's view holder exists before it is looked up
        // by adapter position.
        board.scrollToPosition(column);
        idle();
        RecyclerView leads = board.findViewHolderForAdapterPosition(column).itemView.findViewById(R.id.section_leads);
        leads.scrollToPosition(position);
        // Waits until the row is bound and its layout has children, advancing the looper clock 20
        // ms per round so delayed posts also run.
        for (int i = 0; i < 100 && (leads.findViewHolderForLayoutPosition(position) == null
                || ((ViewGroup) leads.findViewHolderForLayoutPosition(position).itemView).getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // With multi-edit turned on, the test expects this click to tick the lead rather than open
        // it.
        leads.findViewHolderForLayoutPosition(position).itemView.performClick();
    }

    /** Taps the multi-edit sheet's further action with this title. */
    private void tapAction(int title) {
        // Matches actions by their displayed text, so the title must equal a child's text exactly.
        // Every matching child is clicked, and nothing happens if none matches. Every child is
        // cast to TextView.
        ViewGroup actions = ((MultiEditBottomSheet) main.findViewById(R.id.multiEditBottomSheet)).getMoreActions();
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (main.getString(title).equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
            }
        }
    }

    /** The multi-edit button ticks leads; the sheet moves the two to the stage picked, then deletes them. */
    @Test
    public void twoLeadsTickedOnTheBoardMoveToTheStagePickedAndThenAreDeleted() throws Exception {
        LeadsPipelineFragment board = openBoard();
        // Lets the board settle before multi-edit is turned on, since ticking needs the rows laid
        // out.
        columns(board);
        main.findViewById(R.id.search_multiedit_button).performClick();
        // The two ticks select Big deal and Small deal, the first two rows of New.
        tick(0, 0);
        tick(0, 1);
        // The steps that follow expect multi_edit_item_3 to bring up a ChangeStatusDialogFragment.
        tapAction(R.string.multi_edit_item_3);
        StartApp.follow(main);
        // get() throws NoSuchElementException if no such dialog fragment was added.
        ListView stages = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChangeStatusDialogFragment)
                .findFirst().get().getView().findViewById(R.id.responsible_list);
        // Item 1 of the list is the stage that both leads end up in on the server: s2, Talks.
        stages.performItemClick(stages.getChildAt(1), 1, 1);
        StartApp.follow(main);
        // leadState renders the lead's name, price, pipeline id and status id, separated by
        // spaces.
        assertEquals("Big deal 900 p1 s2", server.leadState(account, "1"));
        assertEquals("Small deal 100 p1 s2", server.leadState(account, "2"));
        // The moved leads are listed ahead of Renewal in Talks, and New is left empty.
        assertEquals(List.of("New:", "Talks: Big deal Small deal Renewal"), columns(board));

        main.findViewById(R.id.search_multiedit_button).performClick();
        // Talks is now column 1, with Big deal and Small deal in its first two rows.
        tick(1, 0);
        tick(1, 1);
        // multi_edit_item_4 asks for confirmation in a MaterialDialog, and its positive button is
        // pressed next.
        tapAction(R.string.multi_edit_item_4);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StartApp.follow(main);
        // leadState returns null for a lead the server no longer holds.
        assertEquals(null, server.leadState(account, "1"));
        assertEquals(null, server.leadState(account, "2"));
        assertEquals(List.of("New:", "Talks: Renewal"), columns(board));
    }

    /**
     * The tab tagged 1 shows the board in fragment_container. A single idle may not be enough to
     * finish loading, so callers read the columns through columns().
     */
    private LeadsPipelineFragment openBoard() throws InterruptedException {
        main.findViewById(R.id.tab_bar).findViewWithTag(1).performClick();
        idle();
        return (LeadsPipelineFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theLeadsTabShowsThePipelinesStatusesWithTheirLeadsAndTheDrawerSwitchesPipeline() throws Exception {
        LeadsPipelineFragment board = openBoard();
        // The board opens on Sales, so the Partners lead is absent.
        assertEquals(List.of("New: Big deal Small deal", "Talks: Renewal"), columns(board));
        RecyclerView columnsView = main.findViewById(R.id.pipeline_recycler_view);
        // Checks the rendered column header, not only the view model's title.
        assertEquals("New", ((TextView) columnsView.getChildAt(0).findViewById(R.id.section_title)).getText().toString());
        assertEquals("Sales", board.pipelineTitle.getText().toString());

        ((RecyclerView) main.findViewById(R.id.drawer_recycler_view)).getChildAt(1).performClick();
        // Drawer entry 1, clicked above, is Partners, the second pipeline added.
        idle();
        // Lost holds no leads yet, so it reads "Lost:".
        assertEquals(List.of("Intro: Partner deal", "Lost:"), columns(board));
        assertEquals("Partners", board.pipelineTitle.getText().toString());

        // Another tab replaces the board; Back then leaves the app.
        main.findViewById(R.id.tab_bar).findViewWithTag(0).performClick();
        idle();
        // After the tab switch, Back finishes the main activity instead of returning to the board.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSearchNarrowsTheLeadsAndOneWithNoMatchShowsTheEmptyState() throws Exception {
        LeadsPipelineFragment board = openBoard();
        SearchViewWithTag search = main.findViewById(R.id.search);
        // Typing starts the search. In Sales only Renewal lacks "deal", so Talks empties while New
        // keeps both of its leads.
        search.searchText.setText("deal");
        idle();
        assertEquals(List.of("New: Big deal Small deal", "Talks:"), columns(board));
        search.searchText.setText("zzz");
        idle();
        // Nothing matches "zzz", so both columns read empty.
        assertEquals(List.of("New:", "Talks:"), columns(board));
        RecyclerView leads = ((RecyclerView) main.findViewById(R.id.pipeline_recycler_view)).getChildAt(0).findViewById(R.id.section_leads);
        // An empty column shows one item whose view type is the empty-state layout id, so that id
        // is compared directly.
        assertEquals(R.layout.lead_section_pipeline_empty_state_2, leads.getAdapter().getItemViewType(0));
    }

    /**
     * Opens the board, taps Big deal (the first row of New) and returns the activity the tap
     * starts.
     */
    private LeadActivityRefactored openFirstLead() throws InterruptedException {
        openBoard();
        firstRow().performClick();
        return (LeadActivityRefactored) StartApp.follow(main);
    }

    @Test
    public void aLeadTappedOnTheBoardShowsItsNameBudgetStatusAndContactOnItsCard() throws Exception {
        LeadActivityRefactored card = openFirstLead();
        assertEquals("Big deal", card.tvName.getText().toString());
        // The price is read from the card's model rather than from a view.
        assertEquals(900, ((FullLeadModel) card.data.getCardModel().getBaseModel()).getPrice());
        // Child 1 of statusButtonsView shows the lead's current status name.
        assertEquals("New", ((TextView) card.statusButtonsView.getChildAt(1)).getText().toString());
        ArrayList<View> contacts = new ArrayList<>();
        // Collects every view under the card's list that shows the contact's name, and exactly one
        // must match.
        card.findViewById(R.id.recycler_view).findViewsWithText(contacts, "John Smith", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, contacts.size());
    }

    /**
     * Depth-first search: returns the view itself if it has the type, otherwise the first match
     * among its descendants in child order, or null. Views that are not ViewGroups have no
     * children to visit.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the status at this place in the lead card's status dialog. */
    private void pickStatus(LeadActivityRefactored card, int position) throws InterruptedException {
        // The status buttons open LeadPipelineChangeDialog, found by its TAG. position counts the
        // children of pipeline_change_statuses in the lead's pipeline; for example, 1 is Lost in
        // Partners.
        card.statusButtonsView.performClick();
        StartApp.follow(card);
        DialogFragment dialog = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag(LeadPipelineChangeDialog.TAG);
        ((ViewGroup) dialog.getView().findViewById(R.id.pipeline_change_statuses)).getChildAt(position).performClick();
        StartApp.follow(card);
    }

    /** The card's status buttons move the lead; to the lost status only with the loss reason picked. */
    @Test
    public void aLeadsCardMovesItToTheLostStatusWithTheReasonPickedAndBack() throws Exception {
        // r1 is added first, but the dialog is expected to list r2 first. The last argument
        // differs between the two reasons.
        server.addLossReason(account, "r1", "Too expensive", 1);
        server.addLossReason(account, "r2", "Went elsewhere", 0);
        // The drawer click below switches to Partners, so firstRow is Partner deal, server lead
        // "4".
        openBoard();
        ((RecyclerView) main.findViewById(R.id.drawer_recycler_view)).getChildAt(1).performClick();
        idle();
        firstRow().performClick();
        LeadActivityRefactored card = (LeadActivityRefactored) StartApp.follow(main);
        // Picking Lost brings up a dialog of loss reasons, and the lead's status stays unchanged
        // until a reason is tapped.
        pickStatus(card, 1);
        RecyclerView reasons = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Measuring and laying out the list in a 500 by 500 box makes it create its rows, so that
        // getChildAt(0) has something to return.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 500, 500);
        assertEquals("Went elsewhere", ((TextView) reasons.getChildAt(0).findViewById(R.id.status)).getText().toString());
        reasons.getChildAt(0).performClick();
        StartApp.follow(card);
        // For a lead in Lost, leadState appends the reason id after the status id.
        assertEquals("Partner deal 500 p2 143 r2", server.leadState(account, "4"));
        assertEquals("Lost", ((TextView) card.statusButtonsView.getChildAt(1)).getText().toString());

        // Position 0 is Intro; moving back there leaves no reason in leadState.
        pickStatus(card, 0);
        assertEquals("Partner deal 500 p2 s3", server.leadState(account, "4"));
        assertEquals("Intro", ((TextView) card.statusButtonsView.getChildAt(1)).getText().toString());
    }

    @Test
    public void theFilterPanelKeepsOnlyTheLeadsOfTheTickedStatus() throws Exception {
        LeadsPipelineFragment board = openBoard();
        main.findViewById(R.id.search_filter_button).performClick();
        idle();
        // Instead of tapping checkboxes, sets the selection on the view model's filter fields
        // directly: every status of every PipelineMultiSelect is deselected except s2.
        for (FilterField<?> field : board.viewModel.getFiltersContainer().getFilterFields()) {
            if (field instanceof PipelineMultiSelect) {
                for (StatusItem status : ((PipelineMultiSelect) field).getValues()) {
                    status.setSelected("s2".equals(status.getId()));
                }
            }
        }
        // Confirming applies the filter. New stays as a column, but it is empty.
        main.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(List.of("New:", "Talks: Renewal"), columns(board));
    }

    @Test
    public void aLeadLongPressedMovesToTheStatusPickedAndTheServerKeepsIt() throws Exception {
        LeadsPipelineFragment board = openBoard();
        // A long press on Big deal opens the same status dialog the card uses, this time in the
        // main screen's fragment manager.
        firstRow().performLongClick();
        idle();
        // In Sales, child 1 of the dialog's statuses is Talks.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(LeadPipelineChangeDialog.TAG);
        ((ViewGroup) dialog.getView().findViewById(R.id.pipeline_change_statuses)).getChildAt(1).performClick();
        idle();
        assertEquals("Big deal 900 p1 s2", server.leadState(account, "1"));
        // The moved lead is placed ahead of Renewal in Talks.
        assertEquals(List.of("New: Small deal", "Talks: Big deal Renewal"), columns(board));
    }

    @Test
    public void theAddButtonsFormStoresANewLeadThatTheBoardShows() throws Exception {
        LeadsPipelineFragment board = openBoard();
        main.findViewById(R.id.add_lead_button).performClick();
        // Robolectric records the started intent rather than launching it, so the form is built
        // from that intent.
        Activity form = Robolectric.buildActivity(LeadEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        ((EditText) form.findViewById(R.id.lead_edit_name)).setText("Fresh deal");
        ((EditText) form.findViewById(R.id.lead_edit_price)).setText("700");
        ((ViewGroup) form.findViewById(R.id.lead_edit_statuses)).getChildAt(1).performClick();
        // Status child 1 is Talks, and the price of 700 meets Talks' price rule.
        form.findViewById(R.id.lead_edit_save).performClick();
        idle();
        // Four leads were seeded, so the new one is "5".
        assertEquals("Fresh deal 700 p1 s2", server.leadState(account, "5"));
        assertTrue(form.isFinishing());
        // The new lead appears after Renewal once the board reloads.
        assertEquals(List.of("New: Big deal Small deal", "Talks: Renewal Fresh deal"), columns(board));
    }

    /** On the paid plan the lead card's Edit opens the lead's form; the card shows what it saves, and Back closes the card. */
    @Test
    public void aLeadCardsEditOpensItsFormWhoseNewNameBudgetPipelineAndStatusTheCardShows() throws Exception {
        // The plan changes before the app is relaunched and main is replaced, so the rest of the
        // test runs in the new session.
        server.setPlan(account, "paid");
        main = (MainActivity) StartApp.launch();
        LeadActivityRefactored card = openFirstLead();
        // Tab 1 of the card's tab bar opens the form, and follow returns that started form.
        card.mainTabBar.getChildAt(1).performClick();
        Activity form = StartApp.follow(card);
        EditText name = form.findViewById(R.id.lead_edit_name);
        assertEquals("Big deal", name.getText().toString());
        assertEquals("900", ((EditText) form.findViewById(R.id.lead_edit_price)).getText().toString());
        name.setText("Bigger deal");
        ((EditText) form.findViewById(R.id.lead_edit_price)).setText("950");
        ((ViewGroup) form.findViewById(R.id.lead_edit_statuses)).getChildAt(2).performClick();
        form.findViewById(R.id.lead_edit_save).performClick();
        idle();
        // Status child 2 lands the lead in p2 s3. So the form's list runs through Sales' two
        // statuses and then on into Partners.
        assertEquals("Bigger deal 950 p2 s3", server.leadState(account, "1"));
        assertTrue(form.isFinishing());
        assertEquals("Bigger deal", card.tvName.getText().toString());
        assertEquals(950, ((FullLeadModel) card.data.getCardModel().getBaseModel()).getPrice());

        // Tab 0 finishes the card.
        card.mainTabBar.getChildAt(0).performClick();
        assertTrue(card.isFinishing());
    }

    /** The account requires a budget from Talks on: the form refuses a lead there without one. */
    @Test
    public void theFormRefusesALeadWithoutTheBudgetItsStatusRequires() throws Exception {
        // Built from a plain intent, so the form opens for a new lead without going through the
        // board.
        Activity form = Robolectric.buildActivity(LeadEditActivity.class, new Intent(main, LeadEditActivity.class)).setup().get();
        idle();
        ((EditText) form.findViewById(R.id.lead_edit_name)).setText("No budget");
        ((ViewGroup) form.findViewById(R.id.lead_edit_statuses)).getChildAt(1).performClick();
        form.findViewById(R.id.lead_edit_save).performClick();
        idle();
        // Child 1 is Talks, whose price is required but empty, so saving is refused with a toast
        // and nothing reaches the server.
        assertEquals("1 required field is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.leadState(account, "5"));
        ((EditText) form.findViewById(R.id.lead_edit_price)).setText("50");
        form.findViewById(R.id.lead_edit_save).performClick();
        idle();
        // Once a price is set, the same form saves the lead as "5".
        assertEquals("No budget 50 p1 s2", server.leadState(account, "5"));
    }
}
