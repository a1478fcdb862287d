/*
 * Opens a catalog element card the way the catalog list opens it and checks that an edited name is
 * saved on the server. The element is seeded in catalog "5", loaded through catalogsInteractor
 * into the list model, and handed to ActivityRouter.openCatalogElement from the signed-in main
 * screen. The card fragment's RecyclerView holds the name in its first EditText; the test replaces
 * it, taps save, follows the screen, and reads the catalog's element names back from the server.
 */
package app.catalog.card;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.routing.ActivityRouter;

import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.catalogs.card.view.CatalogListElementEditActivity;
import com.zalravo.prototype.presentation.modules.catalogs.card.view.CatalogListElementEditFragment;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A catalog element opened as the catalog list opens it, edited and saved to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogElementEditTest {

    private CrmServer server;
    private String accountId;

    @Before
    public void setUp() {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search in child order: returns the view itself when it is an EditText, otherwise
     * the first EditText found under any child, or null when the tree holds none. For a layout
     * whose first child has no EditText and whose second child holds the name field, the name
     * field is returned.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anEditedElementIsKeptByTheServer() throws Exception {
        // The same catalog id "5" is used to seed, load and read back, so all three refer to one
        // catalog.
        String id = server.addCatalogElement(accountId, "5", "Chair");
        Activity main = StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        // The element as the catalog list holds it.
        CatalogListElementModel model = ZalravoApp.getAppComponent().catalogsInteractor().loadElement("5", id, "")
                .toBlocking().first().getCatalogListElementModel();
        ActivityRouter router = ZalravoApp.getAppComponent().activityRouter();
        // The router is attached to the signed-in main screen before opening the element, and that
        // screen is then followed to reach the card activity it starts.
        router.attach(main);
        router.openCatalogElement(model, null);
        CatalogListElementEditActivity screen = (CatalogListElementEditActivity) StartApp.follow(main);
        // The card fragment is taken as the first fragment in the activity's fragment manager.
        CatalogListElementEditFragment card = (CatalogListElementEditFragment) screen.getSupportFragmentManager().getFragments().get(0);

        // The first EditText in the card's list is expected to be the element's name, already
        // showing the seeded value.
        EditText name = firstEditText(card.recyclerView);
        assertEquals("Chair", name.getText().toString());
        name.setText("Oak chair");
        card.saveButton.performClick();
        StartApp.follow(screen);

        // Comparing with a one-item list requires the catalog to hold exactly one element with the
        // new name, so a save that added a second element instead of renaming would fail.
        assertEquals(List.of("Oak chair"), server.catalogElementNames(accountId, "5"));
    }
}
