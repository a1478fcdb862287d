package com.zalravo.prototype.presentation.adapter.note;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.mediaplayer.AudioMessageListener;

/**
 * Notes list holder that also receives audio message callbacks.
 */
public class NotesAdapter$ViewHolder extends RecyclerView.ViewHolder implements AudioMessageListener {

    protected NotesAdapter$ViewHolder() {
        super(null);
    }
}
