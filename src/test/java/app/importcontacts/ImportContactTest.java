/*
 * Runs the address-book import end to end under Robolectric against a local CrmServer, with the
 * AddressBook provider serving the device's contacts. The signed-in user walks from the
 * preferences to the import screen, picks rows, confirms the tag dialog, and the test then runs
 * the started ImportContactService by hand and polls the server until the imported contacts
 * arrive. setUp starts a fresh server for every test and tearDown stops it. open and openGranted
 * share the main field, which the first test reuses to check the contacts section. Permissions
 * must be granted before open is called, or the settings screen asks for them instead of opening
 * the import.
 */
package app.importcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactListItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel;
import com.zalravo.prototype.presentation.modules.sync.service.ImportContactService;
import com.zalravo.prototype.presentation.modules.sync.view.ImportContactActivity;
import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import java.util.List;
import java.util.stream.Collectors;

/** The address-book import: the device's contacts listed, some picked and imported to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ImportContactTest {

    /** The device's address book as the system's contacts provider gives it (it asks for READ_CONTACTS). */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded; it keeps no state that needs
            // setting up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // This throws a SecurityException unless READ_CONTACTS is granted, so a test that
            // skips openGranted gets no rows from here.
            getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, null);
            // addRow throws if a row's length differs from the projection's, so the caller must
            // project exactly two columns on /contacts and three on the data paths. Values are
            // positional and land in those columns in order, whatever the columns are named.
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = uri.getPath();
            if (path.equals("/contacts")) {
                // Three contacts with ids 1 to 3, which is why the first test expects a list of 3.
                cursor.addRow(new Object[]{"1", "Anna Berg"});
                cursor.addRow(new Object[]{"2", "Boris Lind"});
                cursor.addRow(new Object[]{"3", "Carl Ode"});
            } else if (path.equals("/data/phones")) {
                // Only contacts 1 and 2 have phones; contact 3 is reachable only through the email
                // row below.
                cursor.addRow(new Object[]{"1", "+1 555 0101", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
                cursor.addRow(new Object[]{"2", "+1 555 0102", ContactsContract.CommonDataKinds.Phone.TYPE_WORK});
            } else if (path.equals("/data/emails")) {
                cursor.addRow(new Object[]{"3", "carl@example.org", ContactsContract.CommonDataKinds.Email.TYPE_WORK});
            }
            // Any other path gets the empty cursor, still with the projected columns.
            return cursor;
        }

        /**
         * The address book is read-only: type lookup and every write do nothing and report no rows
         * changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A new server per test, so no contacts or tags leak between tests.
     */
    private CrmServer server;
    /**
     * The id returned by addAccount; the tag seeding and the imported-contacts lookups are keyed
     * by it.
     */
    private String accountId;

    @Before
    public void setUp() {
        server = CrmServer.start();
        // The app must be pointed at the server before any activity starts, or sign-in would go
        // elsewhere.
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
        // Registers AddressBook under the contacts authority, so ContactsContract URIs resolve to
        // it for this test.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Set by open and kept so the first test can switch sections on the main screen after the
     * import screen has finished.
     */
    private android.app.Activity main;

    /** The preferences' Sync screen, and its address book import entry, tapped by the signed-in user. */
    private android.app.Activity open() throws InterruptedException {
        main = StartApp.signInPastOnboarding("anna@example.org", "secret1");
        android.app.Activity settings = StartApp.openPreferences(main);
        // Each preference title is found by its string resource, so a renamed title breaks this
        // walk.
        StartApp.tap(settings.getWindow().getDecorView(), settings.getString(R.string.sync_pref_title));
        StartApp.follow(settings);
        StartApp.tap(settings.getWindow().getDecorView(), settings.getString(R.string.address_book_import_pref_title));
        // With permissions granted this is the import screen; without them it is the settings
        // screen that asked for them, which the permission test relies on.
        return StartApp.follow(settings);
    }

    /** The import screen, opened with the contacts permissions granted and the account's tag "vip". */
    private ImportContactActivity openGranted() throws InterruptedException {
        // Must happen before open, since the settings screen checks the grant when the import
        // entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        // Seeded before the screen loads, so the tag dialog has a server tag to suggest.
        server.addTag(accountId, "contacts", "vip");
        return (ImportContactActivity) open();
    }

    @Test
    public void pickedContactsOfTheAddressBookAreImported() throws Exception {
        ImportContactActivity screen = openGranted();

        assertEquals(3, screen.data.getContactsList().size());
        RecyclerView list = screen.contactList;
        int taps = 0;
        // Only rows bound to ContactPickerItemViewModel are contacts and other adapter items are
        // skipped. The loop stops after two taps, so the first two contacts in list order are
        // picked.
        for (int i = 0; i < list.getChildCount() && taps < 2; i++) {
            View row = list.getChildAt(i);
            if (screen.adapter.getItem(list.getChildAdapterPosition(row)) instanceof ContactPickerItemViewModel) {
                row.performClick();
                taps++;
            }
        }
        // Names are trimmed before comparing, so padding in the displayed name does not fail the
        // check.
        List<String> picked = screen.data.getSelectedContacts().stream().map(c -> c.getName().trim()).collect(Collectors.toList());
        assertEquals(List.of("Anna Berg", "Boris Lind"), picked);

        screen.tvConfirm.performClick();
        StartApp.follow(screen);
        MaterialDialog tags = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the dialog with no tag typed.
        tags.getActionButton(DialogAction.POSITIVE).performClick();
        StartApp.follow(screen);
        assertTrue(screen.isFinishing());

        // The system starts the import service the screen asked for.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImportContactService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service from the
        // recorded intent and calls onStartCommand itself.
        Robolectric.buildService(ImportContactService.class, service).create().startCommand(0, 1);
        // Polls up to 50 times, running the looper between checks, until the server holds two
        // imported contacts. On timeout the assertion below reports what did arrive.
        for (int i = 0; i < 50 && server.imported(accountId, "contacts").size() < 2; i++) {
            StartApp.follow(screen);
        }
        List<String> names = server.imported(accountId, "contacts").stream()
                .map(c -> c.get("name").getAsString()).collect(Collectors.toList());
        assertEquals(List.of("Anna Berg", "Boris Lind"), names);

        // They are the account's contacts now: the contacts section lists them.
        main.findViewById(R.id.tab_bar).findViewWithTag(3).performClick();
        // About two seconds (40 × 50 ms) of sleeping and idling lets the contacts section load
        // from the server.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> listed = new ArrayList<>();
        // Only ContactListItem entries are contacts; any other adapter item is left out of the
        // comparison.
        for (Object item : ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) ((RecyclerView) main.findViewById(R.id.recycler_list)).getAdapter()).getCurrentItems()) {
            if (item instanceof ContactListItem) {
                listed.add(((ContactListItem) item).model.getName());
            }
        }
        assertEquals(List.of("Anna Berg", "Boris Lind"), listed);
    }

    /** A tag typed in the import's tag dialog and added clears the input, and the dialog suggests every tag again. */
    @Test
    public void aTagAddedInTheTagDialogBringsBackEverySuggestion() throws Exception {
        ImportContactActivity screen = openGranted();
        RecyclerView list = screen.contactList;
        // One picked contact is enough for confirm to open the tag dialog.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screen.adapter.getItem(list.getChildAdapterPosition(list.getChildAt(i))) instanceof ContactPickerItemViewModel) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        screen.tvConfirm.performClick();
        StartApp.follow(screen);
        View dialog = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        TagsContainerView typed = dialog.findViewById(R.id.tags_container);
        TagsContainerView suggested = dialog.findViewById(R.id.child_tags_container);
        typed.getInputTag().setText("new");
        // While "new" is typed, the suggestions are filtered and none matches, so the list is
        // empty.
        assertEquals(List.of(), suggested.getTags());
        // Done adds the typed text as a tag.
        typed.getInputTag().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(List.of("new"), typed.getTags());
        assertEquals(List.of("vip"), suggested.getTags());
    }

    @Test
    public void withoutTheContactsPermissionsTheSettingsAskForThemAndOpenNoImport() throws Exception {
        // No permissions are granted, so this is the settings screen that requested them.
        android.app.Activity asking = open();
        // The system's permission dialog is refused.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // One denial per requested permission, matching the request's length.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        StartApp.follow(asking);
        // Once refused, the settings screen closes instead of opening the import.
        assertTrue(asking.isFinishing());

        assertEquals(asking.getString(R.string.grant_permissions), ShadowToast.getTextOfLatestToast());
    }
}
