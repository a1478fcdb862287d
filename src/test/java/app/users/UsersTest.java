/*
 * Robolectric test of adding a user and listing users from the preferences screen. setUp seeds an
 * owner and a second member on an account on the paid plan; the test signs in, builds the
 * preferences activity directly with a "featureVersion" extra of 2, opens the add-user form, fills
 * it, checks the e-mail refusal, saves, then opens the users list and one user's info. type fills
 * form rows by child index and texts reads one TextView per laid-out row.
 */
package app.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.PreferencesFragment;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity;
import com.zalravo.prototype.presentation.view.activity.UsersActivity;

import crmserver.CrmServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The users screens, opened from the preferences' users entries on the paid plan. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    private CrmServer server;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        server.addUser("bob@example.org", "secret2", "Bob");
        String accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
        server.addMember(accountId, "bob@example.org", false);
        server.setPlan(accountId, "paid");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types into a row of the form; the row keeps its text once the next row takes the focus. */
    private static void type(RecyclerView rows, int position, String text, int next) {
        // Rows are reached by child index, so both position and next must be laid out.
        EditText input = rows.getChildAt(position).findViewById(R.id.value);
        input.requestFocus();
        input.setText(text);
        rows.getChildAt(next).findViewById(R.id.value).requestFocus();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Throws a NullPointerException if a row lacks a view with the given id.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aMalformedEmailIsRefusedAndTheAddedUserIsListedWithItsInfo() throws Exception {
        Activity main = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        // The activity is built from an intent carrying "featureVersion" 2, and follow returns the
        // preferences screen it shows.
        Activity shown = StartApp.follow(Robolectric.buildActivity(PreferencesActivity.class,
                new Intent(main, PreferencesActivity.class).putExtra("featureVersion", 2)).setup().get());
        PreferencesFragment preferences = (PreferencesFragment) ((FragmentActivity) shown).getSupportFragmentManager()
                .findFragmentById(R.id.preferences_container);

        preferences.findPreference("add_user").performClick();
        Activity form = StartApp.follow(shown);
        assertEquals(UsersActivity.class, form.getClass());
        RecyclerView rows = form.findViewById(R.id.form_recycler_view);
        // The rows: name, e-mail, password.
        type(rows, 0, "Carol", 1);
        // An e-mail with no dot after the "@" is refused on save.
        type(rows, 1, "carol@example", 2);
        type(rows, 2, "secret3", 0);
        StartApp.follow(form);
        form.findViewById(R.id.save_button).performClick();
        StartApp.follow(form);
        assertEquals(form.getString(R.string.incorrect_email),
                ((TextView) rows.getChildAt(2).findViewById(R.id.caption)).getText().toString());

        // Moving focus back to row 0 keeps the corrected e-mail in row 1.
        type(rows, 1, "carol@example.org", 0);
        StartApp.follow(form);
        form.findViewById(R.id.save_button).performClick();
        StartApp.follow(form);
        // The form finishing shows the save went through.
        assertTrue(form.isFinishing());

        preferences.findPreference("users_list").performClick();
        Activity list = StartApp.follow(shown);
        RecyclerView users = list.findViewById(R.id.users_recycler_view);
        // The two seeded users are listed first, followed by the added one.
        assertEquals(List.of("Anna", "Bob", "Carol"), texts(users, R.id.user_name));
        // The third row shows the e-mail typed into the form.
        assertEquals("carol@example.org", texts(users, R.id.user_email).get(2));

        // A user's info: the form's rows with the user's name and e-mail.
        users.getChildAt(1).performClick();
        StartApp.follow(list);
        // Clicking the second row opens the form filled with that member's name and e-mail.
        assertEquals(List.of("Bob", "bob@example.org"), texts(list.findViewById(R.id.form_recycler_view), R.id.value));
    }
}
