/*
 * Signs Anna in through the launched app and builds an empty pipeline stage's holder by hand,
 * outside any list. Tapping its button leads to LeadsTutorialActivity, where the first-start flag
 * is still set. The test then pages through all three pages with the next button, which must
 * finish the tutorial and clear that flag.
 */
package com.zalravo.prototype.presentation.view.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.leads.adapter.EmptyStateHolder;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pipeline tutorial, opened from an empty pipeline stage's button and paged to its end. */
@RunWith(RobolectricTestRunner.class)
public class LeadsTutorialTest {

    private CrmServer server;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addAccount("anna@example.org", "anna", "Anna's company");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTutorialPagesToItsEndAndIsNotShownAsNewAgain() throws Exception {
        Activity main = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        // The holder only needs a parent for inflation, so a bare FrameLayout with the main screen
        // as context is enough; the stage list itself is never built.
        EmptyStateHolder emptyStage = EmptyStateHolder.Companion.newInstance(new FrameLayout(main));
        emptyStage.itemView.findViewById(R.id.obviren_empty_state_btn).performClick();
        // follow returns the activity the click started, which must be the tutorial for this cast
        // to succeed.
        LeadsTutorialActivity tutorial = (LeadsTutorialActivity) StartApp.follow(main);
        assertTrue(ZalravoApp.getAppComponent().sharedPreferencesHelper().isLeadsActivityFirstStart());

        ViewPager pages = tutorial.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        // Before each click the pager must be on the page equal to the loop index; the click on
        // page 2 (the last of 3) must finish the activity instead of paging.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pages.getCurrentItem());
            tutorial.findViewById(R.id.button_next).performClick();
            StartApp.follow(tutorial);
        }

        assertTrue(tutorial.isFinishing());
        assertFalse(ZalravoApp.getAppComponent().sharedPreferencesHelper().isLeadsActivityFirstStart());
    }
}
