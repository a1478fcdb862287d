/*
 * Binds the note views through the parent binding, then the location row, and keeps the target in
 * its own field because the parent's field is typed as NoteFragment.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewFinder;

import com.obviren.mobile.R;

public class GeoNoteFragment_ViewBinding extends NoteFragment_ViewBinding {
    public GeoNoteFragment geoNoteTarget;

    public GeoNoteFragment_ViewBinding(GeoNoteFragment target, View source) {
        super(target, source);
        this.geoNoteTarget = target;

        target.locationCompoundTextView = ViewFinder.findViewAsType(source, R.id.geo_textview, "field 'locationCompoundTextView'", TextView.class);
    }
}
