/*
 * Binds the required avatar image for any NoteTypeNoteAbstractViewHolder. It keeps no reference to
 * the holder, so unbind does nothing and never throws, and subclasses inherit that.
 */
package com.zalravo.prototype.presentation.adapter.note.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class NoteTypeNoteAbstractViewHolder_ViewBinding implements Unbinder {

    public NoteTypeNoteAbstractViewHolder_ViewBinding(NoteTypeNoteAbstractViewHolder target, View source) {
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
