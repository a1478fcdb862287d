package app.unsorted.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import app.unsorted.model.ChatItemModel;
import app.unsorteditems.UnsortedItem;

/**
 * Row of an unsorted lead that came from a chat: a tap and a long press hand the item on.
 */
public class ChatsViewHolder extends RecyclerView.ViewHolder {

    public ChatsViewHolder(View itemView, ClickListener<UnsortedItem> clickListener, LongClickListener<UnsortedItem> longClickListener) {
        super(itemView);
    }

    public void bind(final ChatItemModel itemModel,
                     final ClickListener<UnsortedItem> clickListener,
                     final LongClickListener<UnsortedItem> longClickListener,
                     boolean expanded) {
        itemView.setOnClickListener(v -> clickListener.onItemClick(itemModel));
        itemView.setOnLongClickListener(v -> {
            longClickListener.onItemLongClick(itemModel, getAdapterPosition());
            return true;
        });
    }
}
