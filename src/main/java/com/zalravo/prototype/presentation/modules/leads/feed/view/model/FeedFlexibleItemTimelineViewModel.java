package com.zalravo.prototype.presentation.modules.leads.feed.view.model;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.models.note.NoteModel;

/**
 * A feed row for a timeline event (a note, a merge, a change of the lead). The event is held as
 * its note model: editing a note changes that model in place and the row is then sent back to be
 * saved; unmerging reads the merge data from it.
 */
public abstract class FeedFlexibleItemTimelineViewModel<VH extends RecyclerView.ViewHolder> extends FeedFlexibleItemViewModel<VH> {

    protected NoteModel noteModel;

    public NoteModel getNoteModel() {
        return noteModel;
    }

    public void setNoteModel(NoteModel noteModel) {
        this.noteModel = noteModel;
    }
}
