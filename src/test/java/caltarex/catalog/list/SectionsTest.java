package caltarex.catalog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.catalog.list.CatalogListController;
import app.catalog.list.CatalogListPresenter;
import app.catalog.list.ListSource;
import app.catalogs.CatalogsInteractor;
import app.gethelp.GetHelpFragment;
import app.request.CatalogElementRequest;
import caltarex.di.DaggerAppComponent;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementViewModel;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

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

    private CrmServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addAccount("anna@example.org", "anna", "Anna's company");
        StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        ZalravoApp.getAppComponent().sharedPreferencesHelper().setObvirenOnboardingIsCompleted(true);
        main = (MainActivity) StartApp.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void show(Fragment section) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, section).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHelpCentreOpensAndItsSupportButtonOpensTheHelpSite() {
        show(GetHelpFragment.Companion.newInstance(new Bundle()));

        View support = main.findViewById(R.id.contact_support_btn);
        assertTrue(support.isShown());
        assertEquals(View.GONE, main.findViewById(R.id.hire_partner_btn).getVisibility());
        support.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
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
        CatalogListPresenter presenter = new CatalogListPresenter(catalogs, component.activityRouter(), component.listItemsUpdateInteractor());
        CatalogListContainerViewModel root = new CatalogListContainerViewModel();
        root.setQuery("chair");
        presenter.setNavigation(new ListSource.Catalog("5", "Furniture", "regular", null));
        presenter.setRootViewModel(root);
        List<CatalogListController.ListState> states = new ArrayList<>();
        presenter.observeUpdates().subscribe(states::add);

        presenter.reload();
        for (int i = 0; i < 100 && !(states.get(states.size() - 1) instanceof CatalogListController.ListState.Loaded); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> names = new ArrayList<>();
        for (Object item : ((CatalogListController.ListState.Loaded) states.get(states.size() - 1)).getList()) {
            names.add(((CatalogListElementViewModel) item).getName());
        }
        assertEquals(List.of("Chair", "Armchair"), names);
    }
}
