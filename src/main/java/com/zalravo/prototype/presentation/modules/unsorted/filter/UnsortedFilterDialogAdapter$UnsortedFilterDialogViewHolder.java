/*
 * Row holder for the unsorted filter dialog; its only field, the row icon, is assigned from
 * outside by the matching view binding class.
 */
package com.zalravo.prototype.presentation.modules.unsorted.filter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

final class UnsortedFilterDialogAdapter$UnsortedFilterDialogViewHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView imgItemIcon;

    protected UnsortedFilterDialogAdapter$UnsortedFilterDialogViewHolder() {
        super(null);
    }
}
