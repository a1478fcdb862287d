package app.contact;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obviren.mobile.R;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void aContactsCardShowsItsNameCompanyPhonesEmailsFieldsAndLeads() throws Exception {
        String company = server.addContact(accountId, "company", "Acme");
        String contact = server.addContact(accountId, "contact", "John Smith");
        server.addContactField(accountId, contact, "10", "Phone", 8, "PHONE", "+1 555 0100", "WORK");
        server.addContactField(accountId, contact, "11", "Email", 8, "EMAIL", "john@acme.example", "WORK");
        server.addContactField(accountId, contact, "12", "Position", 1, null, "Buyer", null);
        server.linkContacts(accountId, contact, company);
        server.addContactLead(accountId, contact, "77", "Big order", "1", "142");

        ContactCardActivity card = open(contact, "contact");

        assertEquals("John Smith", card.tvName.getText().toString());
        CardModel<FullContactModel> model = card.data.getCardModel();
        assertEquals("Acme", model.getBaseModel().getCompanyName());
        assertEquals("+1 555 0100", model.getBaseModel().getPhone().getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("john@acme.example", model.getBaseModel().getEmail().getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("Buyer", model.getBaseModel().getCustomFields().get("12").getBaseCustomFieldValueModels().get(0).getValue());
        assertEquals("Big order", model.getLeadModels().get(0).getName());
        assertEquals("Acme", ((TextView) card.findViewById(R.id.recycler_view).findViewById(R.id.contact_name)).getText().toString());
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
}
