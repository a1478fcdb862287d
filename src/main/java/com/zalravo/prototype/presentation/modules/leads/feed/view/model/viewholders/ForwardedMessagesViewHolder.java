package com.zalravo.prototype.presentation.modules.leads.feed.view.model.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A forwarded message in the feed: the original sender's name and avatar, the time, and the
 * container holding the forwarded messages.
 */
public class ForwardedMessagesViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView avatar;
    public LinearLayout container;
    public TextView time;

    public ForwardedMessagesViewHolder(View itemView) {
        super(itemView);
    }
}
