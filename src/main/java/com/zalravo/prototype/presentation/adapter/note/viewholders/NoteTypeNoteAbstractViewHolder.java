package com.zalravo.prototype.presentation.adapter.note.viewholders;

import caltarex.viewholder.BaseItemViewHolder;

/**
 * Base for note item holders. Its binding looks up the avatar view.
 */
public abstract class NoteTypeNoteAbstractViewHolder extends BaseItemViewHolder {
    protected NoteTypeNoteAbstractViewHolder() {
        super(null, null);
    }
}
