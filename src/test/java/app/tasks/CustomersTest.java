/*
 * Robolectric tests that seed a CRM server with a user, an account on the paid plan, a customer
 * segment, two customers and one transaction, then sign in and drive the customers list, a
 * customer's card and the multi-edit panel through their views. Every test starts with
 * openCustomers, which does the seeding and navigation and stores the main activity and account id
 * in fields that the later steps read. openFirstCustomer builds on it by clicking the first row
 * and casting the result of StartApp.follow to the card activity. Each test starts its own server
 * in setUp and stops it in tearDown.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.pipelinemodel.PipelineSectionItem;
import app.pipelinemodel.TasksSectionViewModel;

import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.task.pipeline.view.TasksPipelineFragment;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;

import org.joda.time.DateTime;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.modules.customers.card.view.CustomersActivity;
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel;
import com.zalravo.prototype.presentation.modules.segment.customers.list.fragment.CustomersSegmentFragment;
import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionModel;
import com.zalravo.prototype.presentation.modules.transaction.list.view.TransactionListFragment;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/** The customers tab and a customer's card against the stand-in server, on the paid plan. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * Replaced before every test, so customers and transactions added in one test do not reach the
     * next.
     */
    private CrmServer server;

    @Before
    public void setUp() {
        server = CrmServer.start();
        // Points the app at this server before any screen is launched, so sign-in and the later
        // loads go to it.
        StartApp.pointAppAt(server);
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods after failing tests too, so the server is stopped whatever the
        // outcome.
        server.stop();
    }

    /**
     * Set by openCustomers; openFirstCustomer and the multi-edit test navigate from it, so
     * openCustomers has to run first.
     */
    private Activity main;
    private String accountId;

    /** Signs in on the paid plan and opens the customers section from the main screen's tab bar. */
    private CustomersSegmentFragment openCustomers() throws Exception {
        server.addUser("anna@example.org", "secret1", "Anna");
        // The returned id is the key for every later server call on this account.
        accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
        server.setPlan(accountId, "paid");
        // The segment id is passed to addCustomer so that only the first customer belongs to the
        // segment; the second is added without one.
        int vip = server.addCustomerSegment(accountId, "VIP", "#ff0000");
        // The new customer's id goes straight into addTransaction, giving the first customer one
        // transaction of 1500 with the comment "First order", which the card tests check.
        server.addTransaction(accountId, server.addCustomer(accountId, "Acme", vip), 1500, "First order", 1700000000L);
        server.addCustomer(accountId, "Beta");
        // All customer data is on the server before signing in, so the loads that follow sign-in
        // already see it.
        main = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");

        // Onboarding is passed before the section is opened from the tab bar.
        StartApp.passOnboarding(main);
        StartApp.openSection(main, 8);
        // Stays null when no shown fragment is a CustomersSegmentFragment, and callers then fail
        // with a NullPointerException on first use.
        CustomersSegmentFragment customers = null;
        // Scans every fragment the support fragment manager holds; if several match, the last one
        // wins.
        for (Fragment shown : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (shown instanceof CustomersSegmentFragment) {
                customers = (CustomersSegmentFragment) shown;
            }
        }
        return customers;
    }

    @Test
    public void theCustomersTabListsTheServersCustomers() throws Exception {
        CustomersSegmentFragment customers = openCustomers();
        List<String> names = new ArrayList<>();
        // Reads the fragment's loaded model rather than the row views, so the check covers all
        // loaded customers, not only those laid out.
        for (CustomerModel customer : customers.model.getList()) {
            names.add(customer.getName());
        }
        // Expects the two customers in the order the server received them.
        assertEquals(List.of("Acme", "Beta"), names);
        // The loaded list keeps its filter button.
        assertEquals(View.VISIBLE, customers.filterToolbar.getFilterButton().getVisibility());
    }

    private CustomersActivity openFirstCustomer() throws Exception {
        // Clicks the first laid-out row, which the card test confirms is the customer holding the
        // seeded transaction.
        openCustomers().recyclerView.getChildAt(0).performClick();
        // follow lets the click's work finish; its result is cast to the card activity the row is
        // expected to open.
        return (CustomersActivity) StartApp.follow(main);
    }

    @Test
    public void aCustomerOpensInItsCardWithItsTransactions() throws Exception {
        CustomersActivity card = openFirstCustomer();

        assertEquals("Acme", card.tvName.getText().toString());
        // The card's transaction list is looked up by the fragment tag "customer".
        TransactionListFragment transactions = (TransactionListFragment) card.getSupportFragmentManager().findFragmentByTag("customer");
        TransactionModel purchase = ((TransactionFlexibleItemViewModel) transactions.data.getTransactionItems().get(0)).getModel();
        // A delta of 0 means the price must equal 1500 exactly as a double.
        assertEquals(1500, purchase.getPrice(), 0);
        assertEquals("First order", purchase.getComment());
        // An item count of 1 shows that only the seeded transaction is listed.
        assertEquals(1, transactions.adapter.getItemCount());
    }

    @Test
    public void aPurchaseMadeOnTheCardIsListedWithTheOthers() throws Exception {
        CustomersActivity card = openFirstCustomer();
        card.showTransactionDialog();
        // getLatestDialog returns the most recently shown dialog, which here is the one
        // showTransactionDialog just opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.transaction_price)).setText("2500");
        // The positive button submits the price; follow(card) then lets the save and the list
        // reload complete before the list is read.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        StartApp.follow(card);

        TransactionListFragment transactions = (TransactionListFragment) card.getSupportFragmentManager().findFragmentByTag("customer");
        List<Double> prices = new ArrayList<>();
        for (Object item : transactions.data.getTransactionItems()) {
            prices.add(((TransactionFlexibleItemViewModel) item).getModel().getPrice());
        }
        // The new purchase is appended after the seeded one: 1500.0 then 2500.0.
        assertEquals(List.of(1500.0, 2500.0), prices);
        // The card's base price equals the new purchase's 2500, not the sum 1500 + 2500 = 4000.
        assertEquals(2500, card.data.getCardModel().getBaseModel().getPrice());
        // The dialog has closed after the save.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTaskAddedToACustomerFromItsMultiEditPanelShowsOnTheTasksTab() throws Exception {
        CustomersSegmentFragment customers = openCustomers();
        // A long click on the first row opens the multi-edit panel, which follow lets appear.
        customers.recyclerView.getChildAt(0).performLongClick();
        StartApp.follow(main);
        ArrayList<View> add = new ArrayList<>();
        // Searches the whole window for views whose text equals the add-task string resource; the
        // first match is clicked.
        main.getWindow().getDecorView().findViewsWithText(add, main.getString(R.string.leads_list_multiple_actions_task_add), View.FIND_VIEWS_WITH_TEXT);
        add.get(0).performClick();
        TaskActivity editor = (TaskActivity) StartApp.follow(main);
        RecyclerView rows = editor.findViewById(R.id.recycler_view);

        // The first editor row's left_container opens a list dialog of task types, whose ListView
        // findList locates.
        rows.getChildAt(0).findViewById(R.id.left_container).performClick();
        ListView types = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 1 picks the second entry, which the later check expects to be the "Meeting"
        // type.
        types.performItemClick(types.getChildAt(1), 1, 1);
        StartApp.follow(editor);
        ((EditText) rows.getChildAt(0).findViewById(R.id.value)).setText("Call back about renewal");
        // A due day of tomorrow places the task in the "Later" column, as asserted below.
        TasksTest.saveWithDueDay(editor, DateTime.now().plusDays(1));
        assertTrue(editor.isFinishing());

        // Clicks the tab-bar view tagged 6; the loop below then searches the shown fragments for
        // the tasks pipeline.
        main.findViewById(R.id.tab_bar).findViewWithTag(6).performClick();
        StartApp.follow(main);
        TasksPipelineFragment tasks = null;
        for (Fragment shown : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (shown instanceof TasksPipelineFragment) {
                tasks = (TasksPipelineFragment) shown;
            }
        }
        assertEquals(List.of("Call back about renewal"), TasksTest.columns(tasks).get("Later"));
        // Only the "Later" section is checked: its first row carries the chosen type and the name
        // of the customer the task was added to.
        for (PipelineSectionItem<?, ?, ?, ?> section : tasks.viewModel.getSections()) {
            if ("Later".equals(section.getTitle())) {
                DueFlexibleItemViewModel row = ((TasksSectionViewModel) section).getItems().get(0);
                assertEquals("Meeting", row.getType());
                assertEquals("Acme", row.getElementName());
            }
        }
    }

    /**
     * Depth-first search in pre-order: returns the first ListView met, the view itself first, or
     * null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
