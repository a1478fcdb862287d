/*
 * Represents one catalog as a row in a FlexibleAdapter navigation list by wrapping a ListSource
 * and a selected flag. The adapter inflates pipelines_section_item and creates a
 * CatalogNavViewHolder, which binds its views through ButterKnife. On each bind, the item passes
 * its label, selection state and the adapter's click listener to the holder. Equality and hashing
 * use only the ListSource id, so two items for the same catalog are equal whatever their
 * selection.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.list.ListSource;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;

public class CatalogNavigationItem extends AbstractFlexibleItem<CatalogNavigationItem.CatalogNavViewHolder> {
    public ListSource item;
    /**
     * Read only when the row is bound, so a change shows after the adapter rebinds that row.
     */
    public boolean selected;

    public CatalogNavigationItem(ListSource item) {
        this(item, false);
    }

    public CatalogNavigationItem(ListSource item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }

    public String getId() {
        return item.getId();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.pipelines_section_item;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CatalogNavViewHolder holder, int position, List payloads) {
        // Passes the current selected flag and the adapter's mItemClickListener on every bind.
        holder.bind(item, selected, adapter.mItemClickListener);
    }

    @Override
    public CatalogNavViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new CatalogNavViewHolder(view);
    }

    @Override
    public boolean equals(Object o) {
        // Requires a non-null ListSource id; hashCode uses the same id, which keeps the two
        // consistent.
        return o instanceof CatalogNavigationItem && getId().equals(((CatalogNavigationItem) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public ListSource getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class CatalogNavViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.value)
        public TextView value;
        @BindView(R.id.ib_check)
        public ImageView check;

        public CatalogNavViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ListSource listSource, boolean selected, FlexibleAdapter.OnItemClickListener onItemClickListener) {
            // The listener is replaced on every bind and reads getAdapterPosition when clicked, so
            // a row that has moved reports its current position.
            itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, getAdapterPosition()));
            // When not selected, GONE removes the check icon from the layout instead of just
            // hiding it.
            if (selected) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }

            value.setText(listSource.getLabel());
        }
    }
}
