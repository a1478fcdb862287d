package com.zalravo.prototype.presentation.modules.unsorted.filter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for the unsorted filter dialog list, paired with the binding class of the same name.
 */
final class UnsortedFilterDialogAdapter$UnsortedFilterDialogViewHolder extends RecyclerView.ViewHolder {

    protected UnsortedFilterDialogAdapter$UnsortedFilterDialogViewHolder() {
        super(null);
    }
}
