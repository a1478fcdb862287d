package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * A row of the app's flexible lists (the list screens' items, the feed's items): it gives its
 * layout and makes and binds its own view holder.
 */
public interface FlexibleItem2<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
