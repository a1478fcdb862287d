/*
 * Lists template items in a RecyclerView for a dialog, showing each item's title in one row. A
 * press on a row sends that TemplateItem to the listener given at construction.
 */
package com.zalravo.prototype.presentation.modules.mail.presentation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholders.BaseViewHolder;
import app.listeners.ClickListener;

import app.subscription.TemplateItem;

import butterknife.BindView;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;

public class TemplateDialogAdapter extends RecyclerView.Adapter<TemplateDialogAdapter.TemplateDialogViewHolder> {

    /**
     * A null list is allowed and yields an empty list of rows.
     */
    public List<TemplateItem> items;
    public ClickListener<TemplateItem> listener;

    public TemplateDialogAdapter(final List<TemplateItem> items, final ClickListener<TemplateItem> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public TemplateDialogViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // Uses the same loss_reasons_item layout as the mailbox dialog; the title goes into its
        // status view.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loss_reasons_item, viewGroup, false);
        return new TemplateDialogViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final TemplateDialogViewHolder viewHolder, final int i) {
        // items cannot be null here, since a null list gives a count of 0 and RecyclerView then
        // binds nothing.
        viewHolder.bind(items.get(i), listener);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, for example before any templates are supplied.
        return items != null ? items.size() : 0;
    }

    public static class TemplateDialogViewHolder extends BaseViewHolder {

        @BindView(R.id.status)
        public TextView text;

        public TemplateDialogViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * A null listener makes presses do nothing, because it is checked inside the click
         * handler.
         */
        public void bind(final TemplateItem item, final ClickListener<TemplateItem> listener) {
            text.setText(item.getTitle());
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
