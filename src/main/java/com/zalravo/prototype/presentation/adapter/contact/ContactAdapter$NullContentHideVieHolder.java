/*
 * Base view holder type extended by both the one-lead and the many-lead contact holders.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import androidx.recyclerview.widget.RecyclerView;

public class ContactAdapter$NullContentHideVieHolder extends RecyclerView.ViewHolder {
    /**
     * Subclasses inherit this constructor, which hands a null item view to
     * RecyclerView.ViewHolder.
     */
    protected ContactAdapter$NullContentHideVieHolder() {
        super(null);
    }
}
