package app.lead.list;

import static org.junit.Assert.assertEquals;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A lead's linked leads, loaded through the root component's leads repository from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LinkedLeadsTest {

    private CrmServer server;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOtherLeadsOfTheLeadsContactsComeWithTheirPriceAndPipeline() throws Exception {
        server.addUser("anna@example.org", "secret1", "Anna");
        String account = server.addAccount("anna@example.org", "anna", "Anna's company");
        server.addPipeline(account, "p1", "Sales");
        server.addLeadStatus(account, "p1", "s1", "First contact", "#99ccff", 0);
        String lead = server.addLead(account, "Website", 100, "p1", "s1", "c1");
        server.addLead(account, "Hosting", 500, "p1", "s1", "c1");
        server.addLead(account, "Logo", 300, "p1", "s1", "c2");
        StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");

        LinkedLeadsLoader loader = new LinkedLeadsLoader(ZalravoApp.getAppComponent().leadsRepository(),
                ZalravoApp.getAppComponent().accountCurrentHelper());
        List<FullLeadModel> linked = loader.loadLeads(lead).toBlocking().first();

        assertEquals(1, linked.size());
        assertEquals("Hosting", linked.get(0).getName());
        assertEquals(500L, linked.get(0).getPrice());
        assertEquals("Sales", linked.get(0).getPipelineName());
    }
}
