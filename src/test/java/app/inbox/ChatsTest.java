package app.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.view.activity.MainActivity;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chats section (tab 7) after signing in: the account's talks on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    private CrmServer server;
    private String account;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        account = server.addAccount("anna@example.org", "anna", "Anna's company");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity signIn() throws Exception {
        MainActivity main = (MainActivity) StartApp.signInPastOnboarding("anna@example.org", "secret1");
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    @Test
    public void theChatsTabsBadgeShowsTheServersUnreadTalksCount() throws Exception {
        server.addTalk(account, "t1", "Ann Smith", "Hello", false);
        server.addTalk(account, "t2", "Bob Brown", "Any news?", false);
        server.addTalk(account, "t3", "Carl Jones", "Thanks", true);

        MainActivity main = signIn();
        TextView tab = main.findViewById(R.id.tab_bar).findViewWithTag(7);
        assertEquals(main.getString(R.string.chats) + " 2", tab.getText().toString());
    }
}
