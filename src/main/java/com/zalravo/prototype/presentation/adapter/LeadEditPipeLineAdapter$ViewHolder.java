/*
 * Package-private ViewHolder type whose protected constructor hands RecyclerView.ViewHolder a null
 * item view.
 */
package com.zalravo.prototype.presentation.adapter;

import androidx.recyclerview.widget.RecyclerView;

class LeadEditPipeLineAdapter$ViewHolder extends RecyclerView.ViewHolder {

    protected LeadEditPipeLineAdapter$ViewHolder() {
        super(null);
    }
}
