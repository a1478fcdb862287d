/*
 * Extends the abstract note binding. The superclass constructor binds the avatar first, then the
 * required geo text view is looked up. Unbinding is inherited and clears nothing.
 */
package com.zalravo.prototype.presentation.adapter.note.viewholders;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class NoteTypeGeoNoteViewHolder_ViewBinding extends NoteTypeNoteAbstractViewHolder_ViewBinding {

    public NoteTypeGeoNoteViewHolder_ViewBinding(NoteTypeGeoNoteViewHolder target, View source) {
        super(target, source);

        target.geoTextView = Utils.findRequiredViewAsType(source, R.id.geo_textview, "field 'geoTextView'", TextView.class);
    }
}
