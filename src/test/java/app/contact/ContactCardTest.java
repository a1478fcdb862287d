/*
 * Exercises the contact and company card end to end against a CrmServer. Each test seeds an
 * account with contacts, fields, links, leads, tasks, plans or rights, signs in, and opens a card
 * either through the main screen's navigator or by tapping a row of the contacts tab. It then
 * reads the card's views and model, taps rows, section headers, dialogs and tabs, and checks the
 * activities started and what the server stored. Between steps the helpers sleep and idle the main
 * looper repeatedly so that server answers can arrive and be posted. The main activity is kept in
 * a field so that open signs in only once per test.
 */
package app.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.DateUtils2;
import app.contacts.ContactListItem;
import app.tasks.TasksTest;

import com.obviren.mobile.R;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.core.view.fragment.CardSectionsFragment;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity;
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored;
import com.zalravo.prototype.presentation.modules.mail.presentation.activities.MailActivity;
import com.zalravo.prototype.presentation.view.activity.ContactEditActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;

import crmserver.CrmServer;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contact and company card, opened as the main screen opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardTest {

    private CrmServer server;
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
     * JUnit makes a new instance per test, so this starts null in each test; open signs in lazily
     * and reuses it, and tests that assign it after signInPastOnboarding make open and later
     * lookups reuse that screen.
     */
    private MainActivity main;

    private ContactCardActivity open(String id, String type) throws InterruptedException {
        if (main == null) {
            main = (MainActivity) StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        }
        // The type string, "contact" or "company", tells the navigator which card to start;
        // StartApp.follow on the main screen then yields the started card, which is cast to
        // ContactCardActivity.
        main.mNavigator.openContactOrCompany(main, id, type);
        return (ContactCardActivity) StartApp.follow(main);
    }

    /** Opens the contacts section from the tab bar and taps the contact's row. */
    private ContactCardActivity openFromContactsSection(String name) throws InterruptedException {
        return openFromContactsSection(StartApp.signInPastOnboarding("anna@example.org", "secret1"), name);
    }

    private static ContactCardActivity openFromContactsSection(MainActivity main, String name) throws InterruptedException {
        // The tab with tag 3 is clicked on the main screen's tab bar.
        main.findViewById(R.id.tab_bar).findViewWithTag(3).performClick();
        // Forty rounds of a 50 ms sleep plus a looper idle give the list about two seconds to load
        // before its rows are read.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = main.findViewById(R.id.recycler_list);
        // Only the attached children are searched; each is mapped to its adapter position and then
        // to the adapter's item, so rows never laid out are not considered.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getItem(list.getChildAdapterPosition(list.getChildAt(i)));
            // The instanceof check skips adapter items that are not contact rows before the name
            // is compared.
            if (item instanceof ContactListItem && ((ContactListItem) item).model.getName().equals(name)) {
                list.getChildAt(i).performClick();
            }
        }
        return (ContactCardActivity) StartApp.follow(main);
    }

    @Test
    public void aContactsCardShowsItsNameCompanyPhonesEmailsFieldsAndLeads() throws Exception {
        String company = server.addContact(accountId, "company", "Acme");
        String contact = server.addContact(accountId, "contact", "John Smith");
        server.addContactField(accountId, contact, "10", "Phone", 8, "PHONE", "+1 555 0100", "WORK");
        server.addContactField(accountId, contact, "11", "Email", 8, "EMAIL", "john@acme.example", "WORK");
        server.addContactField(accountId, contact, "12", "Position", 1, null, "Buyer", null);
        server.linkContacts(accountId, contact, company);
        server.addContactLead(accountId, contact, "77", "Big order", "1", "142");

        ContactCardActivity card = openFromContactsSection("John Smith");

        assertEquals("John Smith", card.tvName.getText().toString());
        // The checks read the loaded CardModel rather than the screen: company name, first phone
        // and email values, the custom field stored under id "12", and the first lead.
        CardModel<FullContactModel> model = card.data.getCardModel();
        assertEquals("Acme", model.getBaseModel().getCompanyName());
        assertEquals("+1 555 0100", model.getBaseModel().getPhone().getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("john@acme.example", model.getBaseModel().getEmail().getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("Buyer", model.getBaseModel().getCustomFields().get("12").getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("Big order", model.getLeadModels().get(0).getName());
        // findViewById returns the first matching view in the tree, so the first row with a value
        // view in the card's list must show the linked company's name.
        assertEquals("Acme", ((TextView) card.findViewById(R.id.recycler_view).findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void aCompanysCardShowsItsContacts() throws Exception {
        String company = server.addContact(accountId, "company", "Acme");
        String contact = server.addContact(accountId, "contact", "John Smith");
        server.linkContacts(accountId, contact, company);

        ContactCardActivity card = open(company, "company");

        assertEquals("Acme", card.tvName.getText().toString());
        // A company card's model lists its linked contacts, here the single seeded one.
        assertEquals("John Smith", card.data.getCardModel().getContactModels().get(0).getName());
    }

    /** Taps a row's action button and the first value its dialog lists; the intent the action started. */
    private static Intent act(View row, int button) {
        // Tapping the action button shows a dialog of values; idling lets it appear before the
        // latest dialog is taken.
        row.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call of act sees the
        // activity its own action started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aContactRowsPhoneDialsAndItsEmailIsWrittenToThroughTheMailScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        String company = server.addContact(accountId, "company", "Acme");
        String contact = server.addContact(accountId, "contact", "John Smith");
        server.addContactField(accountId, contact, "10", "Phone", 8, "PHONE", "+1 555 0100", "WORK");
        server.addContactField(accountId, contact, "11", "Email", 8, "EMAIL", "john@acme.example", "WORK");
        server.linkContacts(accountId, contact, company);
        RecyclerView rows = open(company, "company").findViewById(R.id.recycler_view);
        View row = null;
        // The last attached row with a phone-call button is taken; on a company card that is the
        // linked contact's row, as the next assertion confirms.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.iv_phone_call) != null) {
                row = rows.getChildAt(i);
            }
        }
        assertEquals("John Smith", ((TextView) row.findViewById(R.id.value)).getText().toString());

        Intent dial = act(row, R.id.iv_phone_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part is the dial URI without its scheme, which must equal the seeded
        // number exactly.
        assertEquals("+1 555 0100", dial.getData().getSchemeSpecificPart());

        Intent mail = act(row, R.id.iv_message);
        assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
        // The card starts the app's own mail screen with the address in EXTRA_EMAIL rather than a
        // device mail app.
        assertArrayEquals(new String[]{"john@acme.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail screen hands the mail to the device's mail app and closes.
        MailActivity mailScreen = Robolectric.buildActivity(MailActivity.class, mail).setup().get();
        Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, write.getAction());
        assertEquals("mailto", write.getData().getScheme());
        assertEquals("john@acme.example", write.getData().getSchemeSpecificPart());
        // isFinishing confirms that the mail screen closes itself after handing the mail on.
        assertEquals(true, mailScreen.isFinishing());
    }

    private static void settle() throws InterruptedException {
        // Same two-second pump as the contacts-section helper: forty rounds of a 50 ms sleep and a
        // main-looper idle.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the card's add row with the text and takes "new" in its dialog; the form it starts, with the name typed and saved. */
    private static ContactEditActivity addThroughForm(ContactCardActivity card, String addText, String name) throws InterruptedException {
        RecyclerView rows = card.findViewById(R.id.recycler_view);
        // Each attached row whose add text equals addText is clicked, so rows of other kinds or
        // with other texts are passed over.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.add_contact_text);
            if (text != null && text.getText().toString().equals(addText)) {
                rows.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's list is found by walking its decor view, and position 0 is tapped, which
        // the helper's description names the "new" choice.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The intent of the form the dialog started is built into a real activity by save.
        return save(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), name);
    }

    private static ListView listIn(View view) {
        // The loop condition checks for a ViewGroup on every pass, so a plain view skips the loop
        // and only itself is tested. Children are searched before the view itself, in child order,
        // and null comes back when no ListView is found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    private static ContactEditActivity save(Intent form, String name) throws InterruptedException {
        // Building from the started intent gives the form the same extras the card passed, so it
        // edits or creates what the card asked for.
        ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, form).setup().get();
        settle();
        ((EditText) edit.findViewById(R.id.contact_edit_name)).setText(name);
        edit.findViewById(R.id.contact_edit_save).performClick();
        settle();
        // The form is returned so callers can check isFinishing: a save the server accepts closes
        // it, while a refused save leaves it open, as the empty-name test shows.
        return edit;
    }

    @Test
    public void aCompanysCardAddsANewContactThatTheContactsListShows() throws Exception {
        String company = server.addContact(accountId, "company", "Acme");
        MainActivity main = StartApp.signInPastOnboarding("anna@example.org", "secret1");
        main.mNavigator.openContactOrCompany(main, company, "company");

        // The contact added from the company card must come back from the server linked to that
        // company when found in the contacts tab.
        assertTrue(addThroughForm((ContactCardActivity) StartApp.follow(main), "Add contact", "Jane Doe").isFinishing());

        assertEquals("Acme", openFromContactsSection(main, "Jane Doe").data.getCardModel().getBaseModel().getCompanyName());
    }

    @Test
    public void aContactsCardOpenedAfterACompanysAddsANewCompanyThatTheContactIsLinkedTo() throws Exception {
        String company = server.addContact(accountId, "company", "Acme");
        String contact = server.addContact(accountId, "contact", "John Smith");
        // The company card is opened first, then the contact card, matching the order the test
        // name describes.
        open(company, "company");

        assertTrue(addThroughForm(open(contact, "contact"), "Add company", "Globex").isFinishing());

        assertEquals("Globex", open(contact, "contact").data.getCardModel().getBaseModel().getCompanyName());
        // After the contact is linked to the new company, the first company's card lists no
        // contacts.
        assertTrue(open(company, "company").data.getCardModel().getContactModels().isEmpty());
    }

    /** On the paid plan a contact card's Edit opens the contact's form. */
    @Test
    public void aContactCardsEditOpensTheFormThatChangesItsNameAndFieldAndShowsTheServersErrorForAnEmptyName() throws Exception {
        server.setPlan(accountId, "paid");
        String contact = server.addContact(accountId, "contact", "John Smith");
        server.addContactField(accountId, contact, "12", "Position", 1, null, "Buyer", null);
        main = StartApp.signInPastOnboarding("anna@example.org", "secret1");
        // The second child of the card's tab bar is the Edit tab, which starts the contact's form.
        openFromContactsSection(main, "John Smith").mainTabBar.getChildAt(1).performClick();
        // Saving with an empty name must keep the form open and show the server's message as a
        // toast, prefixed with the field name.
        ContactEditActivity edit = save(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "");
        assertFalse(edit.isFinishing());
        assertEquals("name: A name is required", ShadowToast.getTextOfLatestToast());

        ((EditText) ((ViewGroup) edit.findViewById(R.id.contact_edit_fields)).getChildAt(0)).setText("Manager");
        ((EditText) edit.findViewById(R.id.contact_edit_name)).setText("John Smythe");
        edit.findViewById(R.id.contact_edit_save).performClick();
        settle();
        assertTrue(edit.isFinishing());
        // Reopening the card reloads from the server, so the new name and the field value prove
        // both were stored.
        CardModel<FullContactModel> model = open(contact, "contact").data.getCardModel();
        assertEquals("John Smythe", model.getBaseModel().getName());
        assertEquals("Manager", model.getBaseModel().getCustomFields().get("12").getBaseCustomFieldValueModels().get(0).getValue());
    }

    /** The card's Edit keeps its own gate: where the user's rights refuse editing contacts, the card offers no Edit. */
    @Test
    public void aContactCardOffersNoEditToAUserWhomTheRightsRefuseToEditContacts() throws Exception {
        server.setPlan(accountId, "paid");
        server.addContact(accountId, "contact", "John Smith");
        // The user is added as a member with false, and the right set next is what the test treats
        // as refusing contact editing.
        server.addMember(accountId, "anna@example.org", false);
        server.setRight(accountId, "anna@example.org", 1, 3, "D");
        ContactCardActivity card = openFromContactsSection("John Smith");
        assertEquals(View.VISIBLE, card.mainTabBar.getChildAt(0).getVisibility());
        // The Edit tab is expected to be INVISIBLE, not GONE, while the first tab stays visible.
        assertEquals(View.INVISIBLE, card.mainTabBar.getChildAt(1).getVisibility());
    }

    /** Where the account keeps working days and the user's day is open, the card shows the day's timer. */
    @Test
    public void aContactsCardShowsTheTimerOfTheOpenDay() throws Exception {
        server.setPlan(accountId, "paid");
        server.keepWorkingDays(accountId);
        // The day is opened at the current time in seconds, hence the division of milliseconds by
        // 1000.
        server.openDay(accountId, System.currentTimeMillis() / 1000);
        server.addContact(accountId, "contact", "John Smith");
        ContactCardActivity card = openFromContactsSection("John Smith");
        settle();
        // The card's sections fragment is found by the tag "contact" in the card's fragment
        // manager.
        CardSectionsFragment<?, ?, ?, ?, ?> sections = (CardSectionsFragment<?, ?, ?, ?, ?>) card.getSupportFragmentManager().findFragmentByTag("contact");
        assertEquals(View.VISIBLE, sections.cardOperDayTimerContainer.getVisibility());
    }

    /** The section header of the card's sections with the title. */
    private static View section(ContactCardActivity card, String title) {
        // The sections list is taken as the first child of the sections container; each attached
        // row's header name is compared, and null comes back when no attached row has the title.
        RecyclerView sections = (RecyclerView) ((ViewGroup) card.findViewById(R.id.card_sections_container)).getChildAt(0);
        for (int i = 0; i < sections.getChildCount(); i++) {
            View header = sections.getChildAt(i).findViewById(R.id.card_section_title);
            if (((TextView) header.findViewById(R.id.card_section_name)).getText().toString().equals(title)) {
                return header;
            }
        }
        return null;
    }

    private static String mark(View header) {
        TextView mark = header.findViewById(R.id.card_section_mark);
        // A hidden mark gives null, so a count that is not shown never compares equal to an
        // expected string such as "2".
        return mark.getVisibility() == View.VISIBLE ? mark.getText().toString() : null;
    }

    @Test
    public void aContactsCardCountsItsLeadsAndATapOnTheLeadsSectionListsThemAndOpensOne() throws Exception {
        server.setPlan(accountId, "paid");
        server.addPipeline(accountId, "p1", "Sales");
        server.addLeadStatus(accountId, "p1", "s1", "First contact", "#99ccff", 0);
        String contact = server.addContact(accountId, "contact", "John Smith");
        String lead = server.addLead(accountId, "Big order", 100, "p1", "s1", contact);
        server.addLead(accountId, "Small order", 50, "p1", "s1", contact);
        ContactCardActivity card = openFromContactsSection("John Smith");
        settle();
        // Two seeded leads on the contact make the Leads header's mark read "2".
        assertEquals("2", mark(section(card, "Leads")));

        section(card, "Leads").performClick();
        settle();
        RecyclerView leads = card.findViewById(R.id.card_leads_content_section_container_id).findViewById(R.id.recycler_view);
        View big = null;
        for (int i = 0; i < leads.getChildCount(); i++) {
            if (((TextView) leads.getChildAt(i).findViewById(R.id.tv_lead_item_name)).getText().toString().equals("Big order")) {
                big = leads.getChildAt(i);
            }
        }
        assertEquals(2, leads.getChildCount());
        // Earlier started intents are cleared, so the next one read is the one the lead row's tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        big.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeadActivityRefactored.class.getName(), opened.getComponent().getClassName());
        // The lead screen must receive the id the server gave the tapped lead under the extra
        // "id".
        assertEquals(lead, opened.getStringExtra("id"));
    }

    @Test
    public void aCompanysCardCountsItsContactsInItsSections() throws Exception {
        server.setPlan(accountId, "paid");
        String company = server.addContact(accountId, "company", "Acme");
        server.linkContacts(accountId, server.addContact(accountId, "contact", "John Smith"), company);
        server.linkContacts(accountId, server.addContact(accountId, "contact", "Jane Doe"), company);

        ContactCardActivity card = open(company, "company");
        settle();

        // Two contacts linked to the company make its Contacts header show "2".
        assertEquals("2", mark(section(card, "Contacts")));
    }

    @Test
    public void theTasksSectionShowsHowLongTheContactsClosestTaskIsOverdue() throws Exception {
        server.setPlan(accountId, "paid");
        String contact = server.addContact(accountId, "contact", "John Smith");
        // The deadline is three days back: 3 * 24 * 3600 is 259,200 as an int, and the final 1000L
        // makes the product 259,200,000 ms as a long before it is subtracted from now.
        String task = server.addTask(accountId, "Call back", "1", "Call", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L,
                server.userId("anna@example.org"));
        server.setTaskEntity(accountId, task, 1, contact);

        ContactCardActivity card = openFromContactsSection("John Smith");
        settle();

        // A task overdue by three days must show "3 days" as the Tasks header's mark.
        assertEquals("3 days", mark(section(card, "Tasks")));
    }

    /** Taps the section's header; the content the section shows below it. */
    private static ViewGroup openSection(ContactCardActivity card, String title) throws InterruptedException {
        // The header is clicked and the card settled; the header is then looked up again and its
        // row's fragment container returned as the section's content.
        section(card, title).performClick();
        settle();
        return ((View) section(card, title).getParent()).findViewById(R.id.card_section_fragment_container);
    }

    /** The texts of each shown row's views with the ids, joined by " | ". */
    private static List<String> rows(ViewGroup content, int... ids) {
        // For each attached row, the visible texts among the given ids are joined by " | " in the
        // order of ids; a row with none of them visible gives an empty string. A row with caption
        // "Phone" and value "+1 555 0177" gives "Phone | +1 555 0177".
        RecyclerView list = content.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null && text.getVisibility() == View.VISIBLE) {
                    texts.add(text.getText().toString());
                }
            }
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    @Test
    public void theInformationSectionListsTheContactsFieldsAndACompanyWithoutFieldsShowsNoData() throws Exception {
        server.setPlan(accountId, "paid");
        String company = server.addContact(accountId, "company", "Orbis");
        String lena = server.addContact(accountId, "contact", "Lena Varga");
        server.addContactField(accountId, lena, "10", "Phone", 8, "PHONE", "+1 555 0177", "WORK");
        server.addContactField(accountId, lena, "11", "Email", 8, "EMAIL", "lena@orbis.example", "WORK");
        server.addContactField(accountId, lena, "12", "Position", 1, null, "Buyer", null);
        main = StartApp.signInPastOnboarding("anna@example.org", "secret1");

        ViewGroup info = openSection(openFromContactsSection(main, "Lena Varga"), "Information");
        // The Information rows must list the three seeded fields, caption then value, in the order
        // they were added.
        assertEquals(List.of("Phone | +1 555 0177", "Email | lena@orbis.example", "Position | Buyer"), rows(info, R.id.caption, R.id.value));

        main.mNavigator.openContactOrCompany(main, company, "company");
        ContactCardActivity card = (ContactCardActivity) StartApp.follow(main);
        settle();
        // A company with no fields must show the placeholder view in its Information section.
        assertEquals(View.VISIBLE, openSection(card, "Information").findViewById(R.id.space_placeholder).getVisibility());
    }

    @Test
    public void theTasksSectionListsTheContactsOpenTasksOpensOneAndAddsATaskOnTheContact() throws Exception {
        server.setPlan(accountId, "paid");
        String lena = server.addContact(accountId, "contact", "Lena Varga");
        String other = server.addContact(accountId, "contact", "John Smith");
        String anna = server.userId("anna@example.org");
        // One day is 86,400,000 ms; the first task is due two days ahead and the second one day
        // after it.
        long day = 24 * 3600 * 1000L;
        long callTill = System.currentTimeMillis() + 2 * day;
        String call = server.addTask(accountId, "Call about the offer", "1", "Call", callTill, anna);
        server.setTaskEntity(accountId, call, 1, lena);
        server.setTaskEntity(accountId, server.addTask(accountId, "Meet at the office", "2", "Meeting", callTill + day, anna), 1, lena);
        // This task belongs to another contact, and the expected rows prove it stays off this
        // card.
        server.setTaskEntity(accountId, server.addTask(accountId, "Not hers", "1", "Call", callTill, anna), 1, other);
        main = StartApp.signInPastOnboarding("anna@example.org", "secret1");
        ContactCardActivity card = openFromContactsSection(main, "Lena Varga");
        settle();

        ViewGroup tasks = openSection(card, "Tasks");
        // The add row comes first, then the two tasks by deadline; each date is built with the
        // same DateUtils2 formatter and the current time, so the expected text matches what the
        // rows show.
        assertEquals(List.of("Add task", DateUtils2.formatTaskDeadline(callTill, System.currentTimeMillis(), 0) + " | Call | Call about the offer",
                        DateUtils2.formatTaskDeadline(callTill + day, System.currentTimeMillis(), 0) + " | Meeting | Meet at the office"),
                rows(tasks, R.id.add_contact_text, R.id.general_date, R.id.general_type, R.id.general_text));

        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Child 0 is the add row, so child 1 is the first task, which must open TaskActivity with
        // its id.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(call, opened.getStringExtra("id"));

        // Tapping the add row opens the task editor, which StartApp.follow on the card returns.
        list.getChildAt(0).performClick();
        TaskActivity editor = (TaskActivity) StartApp.follow(card);
        ((EditText) ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.value)).setText("Send the contract");
        TasksTest.saveWithDueDay(editor, DateTime.now().plusDays(5));
        assertTrue(editor.isFinishing());
        settle();
        // The server's tasks are JSON strings; one must carry both the typed text and the
        // contact's id as entity_id.
        assertTrue(server.tasks(accountId).values().stream().anyMatch(task -> task.contains("\"text\":\"Send the contract\"") && task.contains("\"entity_id\":\"" + lena + "\"")));
        // The new task, due five days ahead, is listed after the add row and the two earlier
        // tasks, so it is the fourth row.
        assertEquals("Send the contract", rows(tasks, R.id.general_text).get(3));
    }
}
