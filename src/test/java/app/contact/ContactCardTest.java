package app.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactListItem;

import com.obviren.mobile.R;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity;
import com.zalravo.prototype.presentation.modules.mail.presentation.activities.MailActivity;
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

    private ContactCardActivity open(String id, String type) throws InterruptedException {
        MainActivity main = (MainActivity) StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        main.mNavigator.openContactOrCompany(main, id, type);
        return (ContactCardActivity) StartApp.follow(main);
    }

    /** Opens the contacts section from the tab bar and taps the contact's row. */
    private ContactCardActivity openFromContactsSection(String name) throws InterruptedException {
        MainActivity main = StartApp.signInPastOnboarding("anna@example.org", "secret1");
        main.findViewById(R.id.tab_bar).findViewWithTag(3).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = main.findViewById(R.id.recycler_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = ((caltarex.ud0.b<?>) list.getAdapter()).z1(list.getChildAdapterPosition(list.getChildAt(i)));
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
        CardModel<FullContactModel> model = card.data.getCardModel();
        assertEquals("Acme", model.getBaseModel().getCompanyName());
        assertEquals("+1 555 0100", model.getBaseModel().getPhone().getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("john@acme.example", model.getBaseModel().getEmail().getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("Buyer", model.getBaseModel().getCustomFields().get("12").getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("Big order", model.getLeadModels().get(0).getName());
        assertEquals("Acme", ((TextView) card.findViewById(R.id.recycler_view).findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void aCompanysCardShowsItsContacts() throws Exception {
        String company = server.addContact(accountId, "company", "Acme");
        String contact = server.addContact(accountId, "contact", "John Smith");
        server.linkContacts(accountId, contact, company);

        ContactCardActivity card = open(company, "company");

        assertEquals("Acme", card.tvName.getText().toString());
        assertEquals("John Smith", card.data.getCardModel().getContactModels().get(0).getName());
    }

    /** Taps a row's action button and the first value its dialog lists; the intent the action started. */
    private static Intent act(View row, int button) {
        row.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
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
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.iv_phone_call) != null) {
                row = rows.getChildAt(i);
            }
        }
        assertEquals("John Smith", ((TextView) row.findViewById(R.id.value)).getText().toString());

        Intent dial = act(row, R.id.iv_phone_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+1 555 0100", dial.getData().getSchemeSpecificPart());

        Intent mail = act(row, R.id.iv_message);
        assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
        assertArrayEquals(new String[]{"john@acme.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail screen hands the mail to the device's mail app and closes.
        MailActivity mailScreen = Robolectric.buildActivity(MailActivity.class, mail).setup().get();
        Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, write.getAction());
        assertEquals("mailto", write.getData().getScheme());
        assertEquals("john@acme.example", write.getData().getSchemeSpecificPart());
        assertEquals(true, mailScreen.isFinishing());
    }
}
