/*
 * An abstract note item holder with a public avatar image field. Its protected constructor passes
 * two nulls to BaseItemViewHolder.
 */
package com.zalravo.prototype.presentation.adapter.note.viewholders;

import android.widget.ImageView;

import app.viewholder.BaseItemViewHolder;

public abstract class NoteTypeNoteAbstractViewHolder extends BaseItemViewHolder {
    public ImageView avatar;

    protected NoteTypeNoteAbstractViewHolder() {
        super(null, null);
    }
}
