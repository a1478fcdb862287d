/*
 * Each test starts an in-process CrmServer, points the app at it and adds Anna with one account,
 * then signs in past onboarding and checks the tab bar of the resulting main screen. The server
 * must be pointed at before any sign-in, and it is stopped after every test. shownSection reads
 * whatever fragment sits in the main screen's container, so a check made after a tap or link sees
 * the section it opened. Rights, links and pushes are set up through the server or an Intent
 * before MainActivity is built.
 */
package com.zalravo.prototype.presentation.view.customviews.tabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.task.pipeline.view.TasksPipelineFragment;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tab bar opens the sections, from a tap or a link, as the user's rights allow. */
@RunWith(RobolectricTestRunner.class)
public class MainTabBarTest {

    private CrmServer server;
    private String account;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so users, accounts and rights never leak between tests.
        server = CrmServer.start();
        // Must come before any sign-in, or the app would talk to a server other than this one.
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        // The id of Anna's account is kept, because the rights test adds Bob to this same account.
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity signedIn(String login, String password) throws Exception {
        return StartApp.signInPastOnboarding(login, password);
    }

    /**
     * The cast assumes the activity from sign-in is a FragmentActivity; the result is null if
     * nothing is in the container.
     */
    private static Object shownSection(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aTapOnATabOpensItsSectionInTheMainScreen() throws Exception {
        Activity main = signedIn("anna@example.org", "secret1");

        // Tag 6 is the tab whose section this test expects to be TasksPipelineFragment, and that
        // tab must also be marked selected.
        main.findViewById(R.id.tab_bar).findViewWithTag(6).performClick();
        StartApp.follow(main);

        assertTrue(shownSection(main) instanceof TasksPipelineFragment);
        assertTrue(main.findViewById(R.id.tab_bar).findViewWithTag(6).isSelected());
    }

    @Test
    public void aLinkThatNamesASectionOpensIt() throws Exception {
        signedIn("anna@example.org", "secret1");
        // The link's host matches the account name "anna" given to addAccount, and its path names
        // the section.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://anna/todo/line/"));

        // Sign-in ran first, so this new MainActivity starts with a session and only has to route
        // the link.
        Activity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        StartApp.follow(main);

        assertTrue(shownSection(main) instanceof TasksPipelineFragment);
    }

    @Test
    public void aSectionTheUsersRightsCloseIsNotOffered() throws Exception {
        server.addUser("bob@example.org", "secret2", "Bob");
        server.addMember(account, "bob@example.org", false);
        // With these rights Bob's bar must hide tag 1 but still offer tag 6, so the rights close a
        // single tab, not the bar.
        server.setRight(account, "bob@example.org", 2, 2, "D");

        Activity main = signedIn("bob@example.org", "secret2");

        assertEquals(View.GONE, main.findViewById(R.id.tab_bar).findViewWithTag(1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_bar).findViewWithTag(6).getVisibility());
    }

    @Test
    public void aPushSentForTheUsersOtherAccountSwitchesToIt() throws Exception {
        signedIn("anna@example.org", "secret1");
        String other = server.addAccount("anna@example.org", "anna2", "Anna's second company");
        // The push carries an empty JSON action and the id of Anna's second account, and the saved
        // account id must switch to it.
        Intent push = new Intent().putExtra("action", "{}").putExtra("account_id", other);

        StartApp.follow(Robolectric.buildActivity(MainActivity.class, push).setup().get());

        assertEquals(other, ZalravoApp.getAppComponent().sharedPreferencesHelper().getAccountId());
    }
}
