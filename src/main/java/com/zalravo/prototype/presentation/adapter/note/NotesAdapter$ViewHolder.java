/*
 * A note list holder with a public date text field that also implements AudioMessageListener. Its
 * protected no-argument constructor passes a null item view.
 */
package com.zalravo.prototype.presentation.adapter.note;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.view.customviews.TextView;

import caltarex.mediaplayer.AudioMessageListener;

public class NotesAdapter$ViewHolder extends RecyclerView.ViewHolder implements AudioMessageListener {
    public TextView date;

    protected NotesAdapter$ViewHolder() {
        super(null);
    }
}
