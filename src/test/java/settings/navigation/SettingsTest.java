package settings.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.settings.DaggerSettingsComponent;
import app.settings.SettingsView;

import com.obviren.mobile.R;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.auth.AuthSuccess;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.view.CatalogListContainerFragment;
import com.zalravo.prototype.presentation.modules.settings.view.model.NavigationItemViewModel;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsViewModel;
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
 * The settings presenter, made by its component over the root component, on the signed-in main
 * screen: its sections open through the tab bar, pinning a section puts it into tab slot 1 or 2, and
 * the user's other account can be chosen.
 * (SettingsFragment, the screen that shows it, is not in the build yet; a recording view stands in.)
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private CrmServer server;
    private MainActivity main;
    private SettingsPresenter presenter;
    private final Shown shown = new Shown();

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addAccount("anna@example.org", "anna", "Anna's company");
        main = (MainActivity) StartApp.signInPastOnboarding("anna@example.org", "secret1");
        presenter = DaggerSettingsComponent.builder().activityComponent(ZalravoApp.getAppComponent()).build().getPresenter();
        presenter.attachView(shown);
        presenter.loadSettingsModel();
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private NavigationItemViewModel item(int section) {
        for (NavigationItemViewModel item : shown.model.getNavigationItemViewModels()) {
            if (item.getId() == section) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void theSectionsAreListedAndATapOpensOneThroughTheTabBar() throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (NavigationItemViewModel item : shown.model.getNavigationItemViewModels()) {
            ids.add(item.getId());
        }
        assertEquals(List.of(0, 1, 3, 6, 7, 11, 15, 17, 18), ids);

        item(3).getItemOnClickListener().onItemClick(item(3));
        idle();
        assertEquals(CatalogListContainerFragment.class,
                main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void pinningPutsASectionIntoSlotOneThenTwoAndTheTabBarFollowsUnpinningFreesTheSlot() throws Exception {
        SharedPreferencesHelper preferences = ZalravoApp.getAppComponent().sharedPreferencesHelper();
        View tabBar = main.findViewById(R.id.tab_bar);
        assertNull(tabBar.findViewWithTag(15));

        item(15).getIconOnClickListener().onItemClick(item(15));
        item(17).getIconOnClickListener().onItemClick(item(17));
        assertEquals(15, preferences.getNavigationItemByIndex(1));
        assertEquals(17, preferences.getNavigationItemByIndex(2));
        assertNotNull(tabBar.findViewWithTag(15));
        assertNotNull(tabBar.findViewWithTag(17));
        assertEquals(R.drawable.ic_bookmark_tab_selected, item(15).getIconResource());
        assertEquals(android.R.color.transparent, item(3).getIconResource());

        item(15).getIconOnClickListener().onItemClick(item(15));
        assertEquals(-1, preferences.getNavigationItemByIndex(1));
        assertNull(tabBar.findViewWithTag(15));
        assertEquals(R.drawable.ic_bookmark_tab, item(3).getIconResource());

        item(18).getIconOnClickListener().onItemClick(item(18));
        assertEquals(18, preferences.getNavigationItemByIndex(1));
    }

    @Test
    public void choosingTheUsersSecondAccountSwitchesTheAppToIt() throws Exception {
        String other = server.addAccount("anna@example.org", "anna2", "Anna's second company");

        presenter.getAccounts();
        idle();
        assertEquals(2, shown.accounts.size());
        assertEquals(0, shown.currentAccountPosition);
        presenter.chooseAccount(shown.accounts.get(1));
        idle();

        assertEquals(other, ZalravoApp.getAppComponent().sharedPreferencesHelper().getAccountId());
        assertEquals("Anna's second company", ZalravoApp.getAppComponent().accountCurrentHelper().getCache().getAccountName());
        assertEquals("Signed in as Anna's second company", shown.message);
    }

    /** What the presenter shows. */
    private static class Shown implements SettingsView {
        SettingsViewModel model;
        List<AuthSuccess> accounts;
        int currentAccountPosition;
        String message;

        @Override public void setData(SettingsViewModel data) { model = data; }
        @Override public void setAccounts(List<AuthSuccess> accounts, int currentAccountPosition) {
            this.accounts = accounts;
            this.currentAccountPosition = currentAccountPosition;
        }
        @Override public void updateNavigationItem(NavigationItemViewModel navigationItem) { }
        @Override public void showMessage(String message) { this.message = message; }
        @Override public void dismissSingleChoose() { }
        @Override public void showNetworkError() { }
        @Override public void loadData() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showContent() { }
        @Override public void showPrefilledContent(SettingsViewModel data) { }
        @Override public void showError(ErrorType error) { }
        @Override public void showToastString(String message) { }
    }
}
