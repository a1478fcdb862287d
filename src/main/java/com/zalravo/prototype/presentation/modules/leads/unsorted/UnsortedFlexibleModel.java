package com.zalravo.prototype.presentation.modules.leads.unsorted;

import androidx.recyclerview.widget.RecyclerView;

import app.unsorteditems.UnsortedItem;

/**
 * A row of the unsorted list and the unsorted item it shows.
 */
public abstract class UnsortedFlexibleModel extends eu.davidea.flexibleadapter.items.AbstractFlexibleItem<RecyclerView.ViewHolder> {

    public UnsortedItem item;

    public UnsortedItem getItem() {
        return item;
    }
}
