package com.zalravo.prototype.presentation.adapter.note;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Reads the date text view from the item view into the holder. Unbind has no fields to clear.
 */
public class NotesAdapter$ViewHolder_ViewBinding implements Unbinder {

    public NotesAdapter$ViewHolder_ViewBinding(NotesAdapter$ViewHolder target, View source) {
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
