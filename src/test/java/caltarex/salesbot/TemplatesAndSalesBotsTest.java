/*
 * Checks the template and sales-bot repositories against a CrmServer, building them by hand from
 * the signed-in app's component. setUp seeds an account with two bots of type 1, only the first of
 * them enabled, and starts that first bot on lead 17 in leads. tearDown stops the server. Tests
 * differ in the account's plan, read results with toBlocking, and check the server's side of each
 * change.
 */
package caltarex.salesbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.salesbotdata.BotCloudRepository;
import app.salesbotdata.BotRepository;
import app.salesbotmodel.SalesBotState;
import app.salesbotmodel.StopSalesBotBody;
import app.templates.TemplateRepository;
import app.templates.TemplateRepositoryImpl;
import app.templatesource.TemplateApi;

import caltarex.di.AppComponent;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * What the feed's template picker offers, through the app's repositories against the stand-in
 * server: the account's message templates and favourites; a paid account's sales bots, the ones
 * running on a lead, stopping and switching them; the free plan offers no bots.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesAndSalesBotsTest {

    private CrmServer server;
    private String accountId;
    /**
     * Id of the bot started on lead 17; the other bot is reached through the offered list.
     */
    private String greeter;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
        // The arguments after the name are the type, 1, and whether the bot is enabled.
        greeter = server.addBot(accountId, "Greeter", 1, true);
        server.addBot(accountId, "Follow-up", 1, false);
        // Makes this bot the one running on lead 17, which searchBotsByAccount finds later.
        server.runBot(accountId, greeter, "leads", "17");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in first, then builds the repository from the component's Retrofit factory and its
     * account, login and preference parts. Tests set the plan before calling this.
     */
    private SalesBotApi signIn() throws Exception {
        StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        AppComponent component = ZalravoApp.getAppComponent();
        return new SalesBotRepositoryImpl(component.retrofitApiFactory().build(BotCloudRepository.class), new BotRepository(),
                component.accountRepository(), component.loginInteractor(), component.accountPreferenceUtils(), component.sharedPreferencesHelper());
    }

    @Test
    public void theAccountsTemplatesAreListedAndOneIsMadeAFavourite() throws Exception {
        // The server returns a numeric id, while setFavorite takes it as text.
        int quote = server.addTemplate(accountId, "Quote", "Here is your quote");
        signIn();
        AppComponent component = ZalravoApp.getAppComponent();
        TemplateRepository templates = new TemplateRepositoryImpl(component.retrofitApiFactory().build(TemplateApi.class),
                component.loginInteractor(), component.accountPreferenceUtils());

        // Only one template is seeded, so the first listed entry is that template.
        TemplateEntity listed = templates.getTemplates().toBlocking().first().get(0);
        assertEquals("Here is your quote", listed.getContent());
        // Subscribing on the blocking observable waits for the call to finish before the server is
        // checked.
        templates.setFavorite(String.valueOf(quote), true).toBlocking().subscribe();
        assertTrue(server.templateFavorite(accountId, quote));
    }

    @Test
    public void aPaidAccountsBotsRunOnTheLeadAndAreStoppedAndSwitched() throws Exception {
        // The plan is set before signing in.
        server.setPlan(accountId, "paid");
        SalesBotApi bots = signIn();

        List<SalesBotState> offered = bots.getBotsByType(1).toBlocking().first();
        // Both bots of type 1 are offered, whether enabled or not.
        assertEquals(2, offered.size());
        assertEquals(greeter, bots.searchBotsByAccount("17", "leads").toBlocking().first().get(0).getId());

        // The lead id is a number in this body but text in the search.
        bots.stopBot(greeter, new StopSalesBotBody(17, "leads")).toBlocking().subscribe();
        assertTrue(server.runningBots(accountId, "leads", "17").isEmpty());
        // The second offered bot is enabled, and the server records the change.
        bots.setBotEnabled(offered.get(1).getId(), true).toBlocking().subscribe();
        assertTrue(server.botEnabled(accountId, offered.get(1).getId()));
    }

    @Test
    public void theFreePlanOffersNoBots() throws Exception {
        // No plan is set, so the account keeps the server's default plan and both lists come back
        // empty.
        SalesBotApi bots = signIn();

        assertTrue(bots.getBotsByType(1).toBlocking().first().isEmpty());
        assertTrue(bots.searchBotsByAccount("17", "leads").toBlocking().first().isEmpty());
    }
}
