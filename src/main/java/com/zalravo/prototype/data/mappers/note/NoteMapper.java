package com.zalravo.prototype.data.mappers.note;

import app.account.AccountEntityRepository;
import app.note.NoteEntity;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel;
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;

import javax.inject.Inject;

/**
 * Builds the note entities sent to the server: a new plain note (type 4) or geo note (type 24,
 * its place as the custom object) by the given user on an entity, and a changed note from its feed
 * row. Dates are in milliseconds.
 */
public class NoteMapper {

    @Inject
    public NoteMapper() {
    }

    public NoteEntity createNote(String text, String elementId, AccountEntityRepository user, int elementType) {
        NoteEntity noteEntity = new NoteEntity();
        long now = System.currentTimeMillis();
        noteEntity.setNoteType(4);
        noteEntity.setText(text);
        noteEntity.setElementId(elementId);
        noteEntity.setElementType(elementType);
        noteEntity.setDateCreate(now);
        noteEntity.setLastModified(now);
        noteEntity.setCreatedUser(user);
        noteEntity.setResponsibleUser(user);
        return noteEntity;
    }

    public NoteEntity createGeoNote(String text, GeoNoteModel geoNoteModel, String elementId, AccountEntityRepository user, int elementType) {
        NoteEntity noteEntity = createNote(text, elementId, user, elementType);
        noteEntity.setNoteType(24);
        noteEntity.setCustomObject(geoNoteModel);
        return noteEntity;
    }

    public NoteEntity updateNote(FeedFlexibleItemTimelineViewModel<?> model) {
        NoteModel noteModel = model.getNoteModel();
        NoteEntity noteEntity = new NoteEntity();
        noteEntity.setId(noteModel.getId());
        noteEntity.setNoteType(noteModel.getNoteType());
        noteEntity.setText(noteModel.getText());
        noteEntity.setCustomObject(noteModel.getCustomObject());
        noteEntity.setElementId(noteModel.getElementId());
        noteEntity.setElementType(noteModel.getElementType());
        noteEntity.setEditable(noteModel.isEditable());
        noteEntity.setLastModified(System.currentTimeMillis());
        return noteEntity;
    }
}
