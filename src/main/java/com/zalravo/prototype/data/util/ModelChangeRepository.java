package com.zalravo.prototype.data.util;

import app.note.NoteEntity;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells every open screen that a timeline entity (call, task, note, file, deal) was loaded or
 * changed, so that a card showing the same entity updates too.
 */
@Singleton
public class ModelChangeRepository {

    private final caltarex.rj0.b<NoteEntity> onFullModelChangeListener = caltarex.rj0.b.i1();

    @Inject
    public ModelChangeRepository() {
    }

    public caltarex.rj0.b<NoteEntity> getOnFullModelChangeListener() {
        return onFullModelChangeListener;
    }
}
