/*
 * A search result row for a FlexibleAdapter list. It holds the found entity and the header it
 * groups under, writes the entity's name into the row and reports a tap to the click listener with
 * the row itself. The model and listener are set after construction and read only when the row
 * binds or is tapped.
 */
package com.zalravo.prototype.presentation.view.customviews.dashboard.search.presenter.model;

import android.view.View;

import app.listeners.ClickListener;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.zalravo.prototype.presentation.modules.card.contacts.HeaderFlexibleItem;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.dashboard.search.domain.DashboardSearchEntity;
import com.obviren.mobile.R;

import java.util.List;

import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A search result row: the found entity's name under its group's header; a tap tells the click
 * listener.
 */
public class DashboardSearchFlexibleViewModel extends AbstractFlexibleItem<DashboardSearchFlexibleViewModel.ViewHolder> {

    private final HeaderFlexibleItem header;
    private ClickListener<AbstractFlexibleItem<?>> clickListener;
    private DashboardSearchEntity model;

    public DashboardSearchFlexibleViewModel(HeaderFlexibleItem header) {
        this.header = header;
    }

    public HeaderFlexibleItem getHeader() {
        return header;
    }

    public void setClickListener(ClickListener<AbstractFlexibleItem<?>> clickListener) {
        this.clickListener = clickListener;
    }

    public DashboardSearchEntity getModel() {
        return model;
    }

    public void setModel(DashboardSearchEntity model) {
        this.model = model;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dashboard_search_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List<Object> payloads) {
        // With no model set, the row shows empty text instead of failing on a null entity.
        holder.name.setText(model != null ? model.getName() : "");
        holder.itemView.setOnClickListener(view -> {
            // The listener is read at tap time, so one set after binding still receives taps;
            // while it is null a tap does nothing.
            if (clickListener != null) {
                clickListener.onItemClick(this);
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        // Rows are equal only to themselves, so two rows for the same entity stay separate items
        // in the adapter.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Identity hash, matching the identity equality above.
        return System.identityHashCode(this);
    }

    public static class ViewHolder extends FlexibleViewHolder {
        final TextView name;

        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The name view is looked up once per holder, then reused on every bind.
            name = view.findViewById(R.id.name);
        }
    }
}
