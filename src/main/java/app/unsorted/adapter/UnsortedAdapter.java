/*
 * FlexibleAdapter for unsorted list models that keeps a click listener, a long-click listener and
 * an item header for rows to read through getters. It passes null as the initial item list to the
 * base constructor and leaves view-type lookup to the base class. The protected constructor limits
 * creation to subclasses and this package.
 */
package app.unsorted.adapter;

import com.zalravo.prototype.presentation.modules.leads.unsorted.UnsortedFlexibleModel;

import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import caltarex.mediaplayer.ItemHeader;
import app.unsorteditems.UnsortedItem;

public class UnsortedAdapter extends eu.davidea.flexibleadapter.FlexibleAdapter<UnsortedFlexibleModel> {

    public ClickListener<UnsortedItem> clickListener;
    public LongClickListener<UnsortedItem> longClickListener;
    public ItemHeader itemHeader;

    public ClickListener<UnsortedItem> getClickListener() {
        return clickListener;
    }

    public LongClickListener<UnsortedItem> getLongClickListener() {
        return longClickListener;
    }

    public ItemHeader getItemHeader() {
        return itemHeader;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected UnsortedAdapter() {
        super(null);
    }
}
