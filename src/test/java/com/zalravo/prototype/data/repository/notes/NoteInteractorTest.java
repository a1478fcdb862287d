package com.zalravo.prototype.data.repository.notes;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.result.NoteEntityResult;

import caltarex.di.AppComponent;
import caltarex.ud0.b;

import com.google.gson.JsonObject;
import com.zalravo.prototype.data.mappers.note.NoteMapper;
import com.zalravo.prototype.data.repository.notes.rest.NoteRestRepositoryImpl;
import com.zalravo.prototype.presentation.StartApp;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel;
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;

import crmserver.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The card feed's notes, saved through the app's note interactor by the signed-in user to the
 * stand-in server, which keeps them on the lead.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteInteractorTest {

    private CrmServer server;
    private String accountId;
    private NoteInteractorImpl notes;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start();
        StartApp.pointAppAt(server);
        server.addUser("anna@example.org", "secret1", "Anna");
        accountId = server.addAccount("anna@example.org", "anna", "Anna's company");
        StartApp.signIn(StartApp.launch(), "anna@example.org", "secret1");
        AppComponent component = ZalravoApp.getAppComponent();
        notes = new NoteInteractorImpl(component.accountRepository(), new NoteRestRepositoryImpl(component.retrofitApiFactory()), new NoteMapper());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static NoteModel note(int type, String text) {
        NoteModel model = new NoteModel();
        model.setNoteType(type);
        model.setText(text);
        return model;
    }

    /** A timeline row of the feed, holding the note the editor changed. */
    private static class Row extends FeedFlexibleItemTimelineViewModel<RecyclerView.ViewHolder> {
        public String getId() { return noteModel.getId(); }
        public long getLongDate() { return 0; }
        public void setLongDate(long longDate) { }
        public boolean equals(Object o) { return o == this; }
        public int getLayoutRes() { return 0; }
        public int compareTo(Object o) { return 0; }
        public int describeContents() { return 0; }
        public void writeToParcel(Parcel dest, int flags) { }
        public RecyclerView.ViewHolder createViewHolder(View view, b adapter) { return null; }
        public void bindViewHolder(b adapter, RecyclerView.ViewHolder holder, int position, List<Object> payloads) { }
    }

    @Test
    public void aTextNoteIsStoredOnTheLeadAndItsEditIsSaved() {
        NoteEntityResult result = (NoteEntityResult) notes.createNote(note(4, "Called, wants a quote"), "17", 2).toBlocking().first();

        List<JsonObject> stored = server.notes(accountId, "17");
        assertEquals(1, stored.size());
        assertEquals(result.getEntity().getId(), stored.get(0).get("id").getAsString());
        assertEquals("Called, wants a quote", stored.get(0).get("text").getAsString());

        NoteModel edited = note(4, "Quote sent");
        edited.setId(result.getEntity().getId());
        edited.setElementId("17");
        FeedFlexibleItemTimelineViewModel<?> row = new Row();
        row.setNoteModel(edited);
        assertEquals(result.getEntity().getId(), notes.updateNote(row).toBlocking().first());
        assertEquals("Quote sent", server.notes(accountId, "17").get(0).get("text").getAsString());
    }

    @Test
    public void aGeoNoteKeepsItsPlace() {
        NoteModel geo = note(24, "At the client's office");
        geo.setCustomObject(new GeoNoteModel("Main street 1", 55.75, 37.62));

        notes.createNote(geo, "17", 2).toBlocking().first();

        JsonObject stored = server.notes(accountId, "17").get(0);
        assertEquals(24, stored.get("noteType").getAsInt());
        assertEquals("Main street 1", stored.getAsJsonObject("customObject").get("address").getAsString());
    }
}
