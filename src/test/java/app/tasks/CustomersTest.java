package app.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel;
import com.zalravo.prototype.presentation.modules.segment.customers.list.fragment.CustomersSegmentFragment;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The customers tab against the stand-in server, on the paid plan. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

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
    public void theCustomersTabListsTheServersCustomers() throws Exception {
        server.addUser("anna@example.org", "secret1", "Anna");
        String accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
        server.setPlan(accountId, "paid");
        int vip = server.addCustomerSegment(accountId, "VIP", "#ff0000");
        server.addCustomer(accountId, "Acme", vip);
        server.addCustomer(accountId, "Beta");
        Activity main = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");

        StartApp.passOnboarding(main);
        if (main.findViewById(R.id.tab_bar).findViewWithTag(8) == null) {
            // The customers section pinned to a tab bar slot, as the settings do.
            ZalravoApp.getAppComponent().sharedPreferencesHelper().saveNavigationItem(1, 8);
            main = StartApp.launch();
        }
        main.findViewById(R.id.tab_bar).findViewWithTag(8).performClick();
        StartApp.follow(main);
        CustomersSegmentFragment customers = null;
        for (Fragment shown : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (shown instanceof CustomersSegmentFragment) {
                customers = (CustomersSegmentFragment) shown;
            }
        }
        List<String> names = new ArrayList<>();
        for (CustomerModel customer : customers.model.getList()) {
            names.add(customer.getName());
        }
        assertEquals(List.of("Acme", "Beta"), names);
    }
}
