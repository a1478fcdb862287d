package com.zalravo.prototype.presentation.modules.card.di.info.view.section.onlineusers;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A row of the online users section: the user's name and avatar.
 */
public class CardOnlineUserViewHolder extends RecyclerView.ViewHolder {
    public TextView userName;
    public ImageView avatarImage;

    public CardOnlineUserViewHolder(View itemView) {
        super(itemView);
    }
}
