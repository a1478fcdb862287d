/*
 * A RecyclerView view holder type whose constructor passes a null item view to its parent.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactAdapter$HeaderHolder extends RecyclerView.ViewHolder {
    protected ContactAdapter$HeaderHolder() {
        super(null);
    }
}
