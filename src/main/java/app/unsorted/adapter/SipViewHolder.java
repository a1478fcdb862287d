package app.unsorted.adapter;

import android.view.View;

import caltarex.mediaplayer.ItemHeader;
import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import app.unsorted.model.SipItemModel;
import app.unsorteditems.UnsortedItem;

/**
 * Row of an unsorted lead that came from a call; the player that plays the call is set apart.
 */
public class SipViewHolder extends ChatsViewHolder {

    public ItemHeader avatarProvider;

    public SipViewHolder(View itemView, ClickListener<UnsortedItem> clickListener, LongClickListener<UnsortedItem> longClickListener) {
        super(itemView, clickListener, longClickListener);
    }

    public void setAvatarProvider(ItemHeader avatarProvider) {
        this.avatarProvider = avatarProvider;
    }

    public void bind(final SipItemModel itemModel,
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
