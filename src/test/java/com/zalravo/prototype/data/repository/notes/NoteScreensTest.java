/*
 * Each test starts a fresh CRM server and points the app at it. It signs a user in and builds a
 * note interactor from the app component. It then either drives a note screen or calls the
 * interactor directly, and checks the notes the server holds for lead "17" of the signed-in
 * account. The setUp steps must keep their order: the server runs and the app is pointed at it
 * before sign-in, and the interactor is built after sign-in from the component that pointAppAt
 * released and rebuilt. tearDown stops the server after every test.
 */
package com.zalravo.prototype.data.repository.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.result.NoteEntityResult;

import caltarex.di.AppComponent;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.google.gson.JsonObject;
import com.zalravo.prototype.data.mappers.note.NoteMapper;
import com.zalravo.prototype.data.repository.notes.rest.NoteRestRepositoryImpl;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel;
import com.zalravo.prototype.presentation.view.fragment.GeoNoteAddFragment;
import com.zalravo.prototype.presentation.view.fragment.NoteFragment;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The card feed's note screens over the signed-in main screen, sending what they give through the
 * app's note interactor to the stand-in server, which keeps the notes on the lead: a note added
 * with the device's location (an empty one is refused), a note's edit, and a file
 * attached by its link or uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteScreensTest {

    private CrmServer server;
    /**
     * Id the server returned for the seeded account; server.notes takes it together with a lead id
     * to list that lead's stored notes.
     */
    private String accountId;
    private FragmentActivity main;
    /**
     * Rebuilt in every setUp; both the tests and the screens' callbacks send their notes through
     * it.
     */
    private NoteInteractorImpl notes;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        // Must come before launch and sign-in: it releases the static app component and sets the
        // host, so the screens and the component taken below reach this server.
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
        // signIn follows the screens the app starts and returns the one that stays; its fragment
        // manager hosts the note dialogs below.
        main = (FragmentActivity) StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        AppComponent component = ZalravoApp.getAppComponent();
        // The REST repository is built over the component's retrofit factory, so the interactor's
        // requests go to the host set by pointAppAt.
        notes = new NoteInteractorImpl(component.accountRepository(), new NoteRestRepositoryImpl(component.retrofitApiFactory()), new NoteMapper());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A timeline row of the feed, holding the note the editor changes. */
    private static class Row extends FeedFlexibleItemTimelineViewModel<RecyclerView.ViewHolder> {
        public String getId() { return noteModel.getId(); }
        public long getLongDate() { return 0; }
        public void setLongDate(long longDate) { }
        public boolean equals(Object o) { return o == this; }
        public int getLayoutRes() { return 0; }
        public int compareTo(Object o) { return 0; }
        public int describeContents() { return 0; }
        public void writeToParcel(Parcel dest, int flags) { }
        public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) { return null; }
        public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List<Object> payloads) { }
    }

    /**
     * Looper idling after the tap lets the confirm handler, its callback and any toast run before
     * the caller asserts.
     */
    private static void confirm(NoteFragment screen, String text) {
        screen.value.setText(text);
        screen.confirmBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNoteWithTheDevicesLocationIsStoredOnTheLeadAndAnEmptyOneIsRefused() throws Exception {
        // Granted before the screen opens, so its location lookup is allowed to read the fix set
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.75);
        here.setLongitude(37.62);
        here.setTime(System.currentTimeMillis());
        // The fix is registered as the GPS provider's last known location, holding 55.75 / 37.62
        // and the current time.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        GeoNoteAddFragment screen = new GeoNoteAddFragment();
        // An empty starting text, so the field holds only what confirm types.
        NoteFragment.putTextArgument(screen, "");
        // Blocking on the first result means the note is stored on the server before confirm
        // returns; "17" is the lead the assertions read.
        screen.callback2 = model -> notes.createNote(model, "17", 2).toBlocking().first();
        screen.show(main.getSupportFragmentManager(), GeoNoteAddFragment.TAG2);
        // the location is looked up in the background
        StartApp.follow(main);

        // Two spaces count as empty: the screen shows its please-fill toast and nothing reaches
        // the server.
        confirm(screen, "  ");
        assertEquals(main.getString(com.obviren.mobile.R.string.please_fill_the_text), ShadowToast.getTextOfLatestToast());
        assertTrue(server.notes(accountId, "17").isEmpty());

        confirm(screen, "At the client's office");
        JsonObject stored = server.notes(accountId, "17").get(0);
        assertEquals("At the client's office", stored.get("text").getAsString());
        // The note type is checked as the fixed number the server received.
        assertEquals(24, stored.get("noteType").getAsInt());
        // Within 0.0001 of the latitude on the fix, so the location went into the note's
        // customObject.
        assertEquals(55.75, stored.getAsJsonObject("customObject").get("latitude").getAsDouble(), 0.0001);
    }

    @Test
    public void aNoteEditedOnTheNoteScreenIsSaved() {
        // Created directly through the interactor, so the note has a server id before the editing
        // screen opens.
        NoteModel note = new NoteModel();
        note.setNoteType(4);
        note.setText("Called, wants a quote");
        note.setElementId("17");
        // The create result's entity id is copied onto the note, so the row's getId returns the
        // stored note's id.
        note.setId(((NoteEntityResult) notes.createNote(note, "17", 2).toBlocking().first()).getEntity().getId());
        Row row = new Row();
        row.setNoteModel(note);

        // The callback writes the new text into the same NoteModel the row holds, then blocks
        // until updateNote has answered.
        NoteFragment screen = NoteFragment.newInstance(note.getText(), description -> {
            note.setText(description);
            notes.updateNote(row).toBlocking().first();
        });
        screen.show(main.getSupportFragmentManager(), NoteFragment.TAG);
        // Looper idling shows the dialog so its value field exists before confirm types into it.
        shadowOf(Looper.getMainLooper()).idle();
        confirm(screen, "Quote sent");

        // The server still holds the note at index 0, now with the new text.
        assertEquals("Quote sent", server.notes(accountId, "17").get(0).get("text").getAsString());
    }

    @Test
    public void aFileAttachedByItsLinkBecomesAFileNoteOnTheLead() {
        // A link attachment: the result must come back as a note of type 5 whose id and link the
        // server stored.
        NoteEntityResult result = (NoteEntityResult) notes.setNoteWithAttachmentDriveOff("offer.pdf", "https://drive.example.org/offer.pdf",
                2, "17", "/sdcard/offer.pdf", 0L, 2, "content://offer").toBlocking().first();

        assertEquals(5, (int) result.getEntity().getNoteType());
        JsonObject stored = server.notes(accountId, "17").get(0);
        assertEquals(result.getEntity().getId(), stored.get("id").getAsString());
        assertEquals("https://drive.example.org/offer.pdf", stored.get("link").getAsString());

        // A two-byte PNG part named scan.png is uploaded to the same lead; it becomes the lead's
        // second note, with the file name as its text.
        notes.uploadFile("17", "2", MultipartBody.Part.createFormData("file", "scan.png",
                RequestBody.create(MediaType.get("image/png"), new byte[]{1, 2}))).toBlocking().first();
        assertEquals("scan.png", server.notes(accountId, "17").get(1).get("text").getAsString());
    }
}
