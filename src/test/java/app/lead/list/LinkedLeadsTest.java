/*
 * Checks a lead's linked leads under Robolectric against a local CrmServer, going through the
 * app's real dependency graph. LinkedLeadsLoader is built from the app component's leads
 * repository and current-account helper, and the card-list presenter comes from
 * DaggerCardListComponent. Each test seeds a user, an account, a pipeline and three statuses, adds
 * leads tied to contacts, then signs in and loads. The second test puts a card with the lead's id
 * into the model transfer repository and passes that same id in the presenter's arguments, then
 * reads what setData delivers to ShownList.
 */
package app.lead.list;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;

import app.leads.LeadListViewState;
import app.view.BaseView;
import caltarex.cardlist.di.DaggerCardListComponent;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItem;
import com.zalravo.prototype.presentation.adapter.contact.ContactLeadFlexibleItemImpl;
import com.zalravo.prototype.presentation.models.lead.LeadListModelWithFilters;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A lead's linked leads, loaded through the root component's leads repository from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LinkedLeadsTest {

    /**
     * A fresh server per test; seedAccount fills it.
     */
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

    /**
     * Set by seedAccount, which must run before linkedLeads, since signing in needs the seeded
     * user.
     */
    private String account;

    private List<FullLeadModel> linkedLeads(String lead) throws Exception {
        // Signs in first, so the repository calls run as the seeded account.
        StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        LinkedLeadsLoader loader = new LinkedLeadsLoader(ZalravoApp.getAppComponent().leadsRepository(),
                ZalravoApp.getAppComponent().accountCurrentHelper());
        // Blocks until the first emission. RxJava's first() throws if the stream completes without
        // emitting.
        return loader.loadLeads(lead).toBlocking().first();
    }

    private void seedAccount() {
        server.addUser("anna@example.org", "secret1", "Anna");
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
        server.addPipeline(account, "p1", "Sales");
        server.addLeadStatus(account, "p1", "s1", "First contact", "#99ccff", 0);
        // The ids 142 and 143 are named Won and Lost; the second test orders its statuses by them.
        server.addLeadStatus(account, "p1", "142", "Won", "#ccff66", 1);
        server.addLeadStatus(account, "p1", "143", "Lost", "#c1c1c1", 2);
    }

    @Test
    public void theOtherLeadsOfTheLeadsContactsComeWithTheirPriceAndPipeline() throws Exception {
        seedAccount();
        // Website and Hosting share contact c1 while Logo is on c2, so the only linked lead is
        // Hosting; the lead itself is not counted.
        String lead = server.addLead(account, "Website", 100, "p1", "s1", "c1");
        server.addLead(account, "Hosting", 500, "p1", "s1", "c1");
        server.addLead(account, "Logo", 300, "p1", "s1", "c2");

        List<FullLeadModel> linked = linkedLeads(lead);

        assertEquals(1, linked.size());
        assertEquals("Hosting", linked.get(0).getName());
        assertEquals(500L, linked.get(0).getPrice());
        assertEquals("Sales", linked.get(0).getPipelineName());
    }

    @Test
    public void theCardsLeadListShowsOpenLeadsFirstThenWonThenLostWithTheirTotals() throws Exception {
        seedAccount();
        // Linked leads are then Lost deal (143), Won deal (142) and Hosting (s1). The expected
        // order s1, 142, 143 puts the open one first, against the order they were added.
        String lead = server.addLead(account, "Website", 100, "p1", "s1", "c1");
        server.addLead(account, "Lost deal", 300, "p1", "143", "c1");
        server.addLead(account, "Won deal", 500, "p1", "142", "c1");
        server.addLead(account, "Hosting", 200, "p1", "s1", "c1");
        FullLeadModel card = new FullLeadModel();
        card.setId(lead);
        card.getLinkedLeads().addAll(linkedLeads(lead));
        ZalravoApp.getAppComponent().modelTransferRepository().putModel(card);
        // The view the presenter reports to; it records only the items delivered to setData.
        ShownList shown = new ShownList();
        LeadListView presenter = DaggerCardListComponent.builder().setComponent(ZalravoApp.getAppComponent()).build().getPresenter();
        Bundle args = new Bundle();
        args.putString("id", lead);
        // onCreate gets the lead id in its arguments before the view is attached.
        presenter.onCreate(null, args);
        presenter.attachView(shown);

        presenter.reloadLeads();
        // Waits up to 5 s (100 × 50 ms) until setData has delivered items.
        for (int i = 0; i < 100 && shown.items.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> statuses = new ArrayList<>();
        for (ContactLeadFlexibleItem<?> item : shown.items) {
            statuses.add(((ContactLeadFlexibleItemImpl) item).getBaseLeadModel().getStatusId());
        }
        assertEquals(List.of("s1", "142", "143"), statuses);
        // The first item's header price is 200, the price of Hosting, the only open linked lead;
        // Website, the lead itself, is not in the list.
        assertEquals("200", ((ContactLeadFlexibleItemImpl) shown.items.get(0)).getHeader().getPrice().toString());
    }

    /** The list's view: what the presenter last showed. */
    private static class ShownList implements LeadListViewState {
        /**
         * Replaced on each setData and empty until the first one.
         */
        List<ContactLeadFlexibleItem<?>> items = new ArrayList<>();

        /**
         * Every other view callback is ignored, since the test checks only the delivered items.
         */
        @Override public void setData(LeadListModelWithFilters data) { items = data.getContactFlexibleLeads(); }
        @Override public void loadData() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showContent() { }
        @Override public void showPrefilledContent(LeadListModelWithFilters data) { }
        @Override public void showError(BaseView.ErrorType error) { }
        @Override public void showToastString(String message) { }
    }
}
