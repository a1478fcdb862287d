/*
 * Drives the signed-in main screen under Robolectric against a CrmServer that is started fresh for
 * each test. setUp points the app at the server, creates a user and an account, and signs in past
 * onboarding. Tests seed data through the server or through the app's CatalogsInteractor, then
 * either open a section by its tab number or place a fragment directly with show. They read the
 * FlexibleAdapter rows only after waitForList or pick has slept and drained the main looper,
 * because loading is asynchronous. The last test drives CatalogListPresenter alone and watches its
 * state stream instead of a screen.
 */
package caltarex.catalog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.list.CatalogListController;
import app.catalog.list.CatalogListPresenter;
import app.catalog.list.ListSource;
import app.catalogs.CatalogsInteractor;
import app.contacts.ContactListItem;
import app.gethelp.GetHelpFragment;
import app.request.CatalogElementRequest;
import caltarex.di.DaggerAppComponent;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementViewModel;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.MediaListElementViewModel;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.view.CatalogNavigationItem;
import com.zalravo.prototype.presentation.modules.catalogs.card.view.CatalogListElementEditActivity;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;

import crmserver.CrmServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's sections, each shown in the main screen's fragment container after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test sees only the data it seeds.
     */
    private CrmServer server;
    private MainActivity main;
    /**
     * Id of the account created in setUp; every contact, catalog and file seeded below belongs to
     * it.
     */
    private String account;
    /**
     * Id returned for the signed-in user, passed as the uploader when files are seeded.
     */
    private String anna;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        anna = server.addUser("anna@example.org", "secret1", "Anna");
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
        // The cast holds because signing in past onboarding lands on the main screen, and every
        // helper reads its views from this activity.
        main = (MainActivity) StartApp.signInPastOnboarding("anna@example.org", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void show(Fragment section) {
        // commitNow attaches the fragment synchronously, and idling the main looper then runs what
        // it posted, so its views can be found right after.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, section).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the section through the main screen's tab bar and waits until its list has loaded. */
    private RecyclerView openSection(int section) throws InterruptedException {
        StartApp.openSection(main, section);
        return waitForList();
    }

    /**
     * Waits a fixed time rather than for a condition: 40 rounds of 50 ms, about 2 s, let
     * background loading finish, and each idle delivers its posted results. The list is looked up
     * afresh because a reload or a section switch may have replaced the view.
     */
    private RecyclerView waitForList() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main.findViewById(R.id.recycler_list);
    }

    private static List<String> contactNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        eu.davidea.flexibleadapter.FlexibleAdapter<?> adapter = (eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows of other kinds are skipped, so only contact rows are counted, in adapter order.
            if (adapter.getItem(i) instanceof ContactListItem) {
                names.add(((ContactListItem) adapter.getItem(i)).model.getName());
            }
        }
        return names;
    }

    @Test
    public void theContactsSectionListsTheContactsWhoseNameHoldsTheSearchOrSaysNothingIsThere() throws Exception {
        server.addContact(account, "contact", "Ann Smith");
        // One of the four entries is a company; the other three are contacts.
        server.addContact(account, "company", "Smithy Ltd");
        String john = server.addContact(account, "contact", "John Smithson");
        server.addContact(account, "contact", "Bob Brown");

        RecyclerView list = openSection(3);
        // The company is not listed, and the contacts keep the order they were added in.
        assertEquals(List.of("Ann Smith", "John Smithson", "Bob Brown"), contactNames(list));

        ((SearchViewWithTag) main.findViewById(R.id.search)).searchText.setText("smith");
        // Setting the text alone starts a new load. The match ignores case and accepts part of a
        // name, so "smith" keeps the two names holding it and drops the third contact.
        assertEquals(List.of("Ann Smith", "John Smithson"), contactNames(waitForList()));
        // The second row opens the contact card, carrying that contact's id as the "id" extra.
        list.getChildAt(1).performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(john, card.getStringExtra("id"));

        TextView empty = main.findViewById(R.id.error_description);
        // While rows are shown, the empty-state text is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, empty.getVisibility());
        ((SearchViewWithTag) main.findViewById(R.id.search)).searchText.setText("zzz");
        assertEquals(List.of(), contactNames(waitForList()));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void theListsSectionShowsTheFirstCatalogsElements() throws Exception {
        // The elements are created through the app's own interactor against the server it points
        // at; toBlocking().first() waits for each creation to finish before the next.
        CatalogsInteractor catalogs = ZalravoApp.getAppComponent().catalogsInteractor();
        // Each pair holds a new catalog's id and the name of the single element put into it.
        for (String[] element : new String[][]{{server.addCatalog(account, "Furniture", "regular"), "Chair"},
                {server.addCatalog(account, "Tools", "regular"), "Hammer"}}) {
            CatalogElementRequest request = new CatalogElementRequest();
            request.name = element[1];
            catalogs.create(element[0], request).toBlocking().first();
        }

        // Only the first catalog is shown on opening, so the second catalog's element is absent
        // and the status title names the first.
        RecyclerView list = openSection(15);
        assertEquals(List.of("Chair"), elementNames(list));
        assertEquals("Furniture", ((TextView) main.findViewById(R.id.text_status_title)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(CatalogListElementEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListsDrawerSwitchesToTheChosenCatalog() throws Exception {
        CatalogsInteractor catalogs = ZalravoApp.getAppComponent().catalogsInteractor();
        // The first catalog stays empty; only the second gets an element.
        server.addCatalog(account, "Furniture", "regular");
        CatalogElementRequest hammer = new CatalogElementRequest();
        hammer.name = "Hammer";
        catalogs.create(server.addCatalog(account, "Tools", "regular"), hammer).toBlocking().first();
        openSection(15);

        // Choosing the second catalog in the drawer swaps both the rows and the status title.
        assertEquals(List.of("Hammer"), elementNames(pick("Tools")));
        assertEquals("Tools", ((TextView) main.findViewById(R.id.text_status_title)).getText().toString());
    }

    /** Taps the drawer's item with the label; the list it shows, once loaded. */
    private RecyclerView pick(String label) throws InterruptedException {
        RecyclerView drawer = main.findViewById(R.id.slide_bar_recycler_view);
        List<?> items = ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) drawer.getAdapter()).getCurrentItems();
        for (int i = 0; i < items.size(); i++) {
            // The item is matched by its label, and the drawer child at the same position is the
            // one tapped.
            if (((CatalogNavigationItem) items.get(i)).getItem().getLabel().equals(label)) {
                drawer.getChildAt(i).performClick();
            }
        }
        // idleFor advances the looper clock by 300 ms, so tasks posted with a delay up to that
        // time also run, which a plain idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return waitForList();
    }

    @Test
    public void theContactsDrawersCompaniesListsTheCompaniesWhoseRowOpensTheCompanysCardAndContactsListsContacts() throws Exception {
        String ann = server.addContact(account, "contact", "Ann Smith");
        server.linkContacts(account, ann, server.addContact(account, "company", "Acme"));
        openSection(3);

        // The drawer's Companies entry lists only the company, not the contact linked to it.
        RecyclerView list = pick("Companies");
        assertEquals(List.of("Acme"), contactNames(list));
        list.getChildAt(0).performClick();
        // StartApp.follow gives the activity that the tap started; its card shows the company's
        // name and, as its first linked contact, the contact seeded above.
        ContactCardActivity card = (ContactCardActivity) StartApp.follow(main);
        assertEquals("Acme", card.tvName.getText().toString());
        assertEquals("Ann Smith", card.data.getCardModel().getContactModels().get(0).getName());

        // Switching back to Contacts lists the contact and not the company.
        assertEquals(List.of("Ann Smith"), contactNames(pick("Contacts")));
    }

    @Test
    public void theFilesSectionListsTheAccountsFilesNewestFirstAndARowOpensItsFile() throws Exception {
        // The 2048-byte PDF is added first, so ordering newest first puts the PNG at the top.
        server.addFile(account, anna, "report.pdf", "application/pdf", new byte[2048]);
        server.addFile(account, anna, "photo.png", "image/png", new byte[4096]);

        RecyclerView list = openSection(17);
        List<String> names = new ArrayList<>();
        for (Object item : ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getCurrentItems()) {
            names.add(((MediaListElementViewModel) item).getName());
        }
        assertEquals(List.of("photo.png", "report.pdf"), names);
        assertEquals("Media", ((TextView) main.findViewById(R.id.text_status_title)).getText().toString());
        // The tap goes to the row's content_container, not to the row itself.
        list.getChildAt(0).findViewById(R.id.content_container).performClick();
        waitForList();
        // The file is downloaded; no app here views a PNG, which the screen says.
        assertEquals(main.getString(R.string.no_application_for_type), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Like contactNames, but reads getCurrentItems and keeps only catalog element rows.
     */
    private static List<String> elementNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getCurrentItems()) {
            if (item instanceof CatalogListElementViewModel) {
                names.add(((CatalogListElementViewModel) item).getName());
            }
        }
        return names;
    }

    @Test
    public void theHelpCentreOpensAndItsSupportButtonOpensTheHelpSite() {
        // The help fragment is placed straight into the container, bypassing the tab bar, and
        // needs no seeded data.
        show(GetHelpFragment.Companion.newInstance(new Bundle()));

        View support = main.findViewById(R.id.contact_support_btn);
        assertTrue(support.isShown());
        assertEquals(View.GONE, main.findViewById(R.id.hire_partner_btn).getVisibility());
        support.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The URL is passed as the failure message, so a failure shows what was opened.
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/help/"));
    }

    @Test
    public void aCatalogListsTheElementsWhoseNameHoldsTheSearch() throws Exception {
        DaggerAppComponent component = ZalravoApp.getAppComponent();
        CatalogsInteractor catalogs = component.catalogsInteractor();
        for (String name : new String[]{"Chair", "Table", "Armchair"}) {
            CatalogElementRequest element = new CatalogElementRequest();
            element.name = name;
            catalogs.create("5", element).toBlocking().first();
        }
        // The presenter is built by hand from the component's parts, so no screen takes part.
        CatalogListPresenter presenter = new CatalogListPresenter(catalogs, component.activityRouter(), component.listItemsUpdateInteractor());
        CatalogListContainerViewModel root = new CatalogListContainerViewModel();
        // The query is set before reload, so the first Loaded state must already be filtered; the
        // loop below stops at the first Loaded state it sees.
        root.setQuery("chair");
        presenter.setNavigation(new ListSource.Catalog("5", "Furniture", "regular", null));
        presenter.setRootViewModel(root);
        List<CatalogListController.ListState> states = new ArrayList<>();
        // Subscribing before reload ensures no state emitted by the load is missed.
        presenter.observeUpdates().subscribe(states::add);

        presenter.reload();
        // Polls up to 100 times, about 5 s, until the latest state is Loaded. Each sleep lets
        // background work run, and each idle delivers results posted to the main thread.
        for (int i = 0; i < 100 && !(states.get(states.size() - 1) instanceof CatalogListController.ListState.Loaded); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> names = new ArrayList<>();
        for (Object item : ((CatalogListController.ListState.Loaded) states.get(states.size() - 1)).getList()) {
            names.add(((CatalogListElementViewModel) item).getName());
        }
        // "Table" is dropped, and the two names holding "chair" keep their creation order.
        assertEquals(List.of("Chair", "Armchair"), names);
    }
}
