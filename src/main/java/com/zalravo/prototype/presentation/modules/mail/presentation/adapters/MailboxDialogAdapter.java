/*
 * Lists mailbox items in a RecyclerView for a dialog, with one row per item showing its title. A
 * press on a row hands that MailboxItem to the listener passed in at construction.
 */
package com.zalravo.prototype.presentation.modules.mail.presentation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholders.BaseViewHolder;
import app.listeners.ClickListener;

import app.subscription.MailboxItem;

import butterknife.BindView;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;

public class MailboxDialogAdapter extends RecyclerView.Adapter<MailboxDialogAdapter.MailboxViewHolder> {

    /**
     * May be null; the adapter then reports zero rows.
     */
    public List<MailboxItem> items;
    public ClickListener<MailboxItem> listener;

    public MailboxDialogAdapter(final List<MailboxItem> items, final ClickListener<MailboxItem> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MailboxViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // Rows reuse the loss_reasons_item layout, whose status view holds the title; attachToRoot
        // is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loss_reasons_item, viewGroup, false);
        return new MailboxViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MailboxViewHolder viewHolder, final int i) {
        // Needs no null check: when items is null, getItemCount returns 0 and no bind is
        // requested.
        viewHolder.bind(items.get(i), listener);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class MailboxViewHolder extends BaseViewHolder {

        @BindView(R.id.status)
        public TextView text;

        public MailboxViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * The click handler checks the listener for null only when the row is pressed.
         */
        public void bind(final MailboxItem item, final ClickListener<MailboxItem> listener) {
            text.setText(item.getTitle());
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
