package com.zalravo.prototype.presentation.modules.leads.feed.view.model;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * Base of the feed's rows (chat messages, timeline events, the progress row): a flexible item that
 * makes and binds its own holder, has an id and AbstractFlexibleItem date, orders itself against the other rows and
 * can be parcelled with the feed's view model.
 */
public abstract class FeedFlexibleItemViewModel<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH>
        implements Parcelable, Comparable {

    public abstract String getId();

    /**
     * The row's date in milliseconds, which the feed is ordered by.
     */
    public abstract long getLongDate();

    public abstract void setLongDate(long longDate);
}
