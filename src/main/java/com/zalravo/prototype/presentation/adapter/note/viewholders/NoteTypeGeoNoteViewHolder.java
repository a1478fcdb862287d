package com.zalravo.prototype.presentation.adapter.note.viewholders;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * Geo note row: the avatar of its base holder and the text of the place.
 */
public class NoteTypeGeoNoteViewHolder extends NoteTypeNoteAbstractViewHolder {
    public TextView geoTextView;
}
