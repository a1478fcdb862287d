/*
 * Wraps one catalog element in a flexible adapter item. It names the row's layout, builds a
 * CatalogListElementViewHolder for it and fills that holder from the element on each bind. Reading
 * or setting the name goes to the element itself, and parcelling writes the whole element.
 * Equality rests on the element's id, so two items built for the same element count as the same
 * item.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.model;

import android.os.Parcel;
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.obviren.mobile.R;

import java.util.List;

/**
 * List item for one catalog element. Clicks go through the adapter's item click listener, which
 * opens the element's card.
 */
public class CatalogListElementViewModel extends AbstractFlexibleItemViewModel<CatalogListElementViewHolder> {
    private CatalogListElementModel catalogListElementModel;

    public CatalogListElementViewModel(CatalogListElementModel catalogListElementModel) {
        this.catalogListElementModel = catalogListElementModel;
    }

    public CatalogListElementModel getCatalogListElementModel() {
        return catalogListElementModel;
    }

    public void setCatalogListElementModel(CatalogListElementModel catalogListElementModel) {
        this.catalogListElementModel = catalogListElementModel;
    }

    @Override
    public String getName() {
        return catalogListElementModel.getName();
    }

    @Override
    public void setName(String name) {
        catalogListElementModel.setName(name);
    }

    @Override
    public boolean isEmpty() {
        return catalogListElementModel == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(catalogListElementModel, flags);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.catalog_list_element_item;
    }

    @Override
    public CatalogListElementViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new CatalogListElementViewHolder(view);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, CatalogListElementViewHolder holder, int position, List payloads) {
        // The listener is set again on each bind because holders are recycled, and this replaces
        // the listener left by the item the holder showed before.
        holder.bind(catalogListElementModel);
        // The position is read when the tap happens rather than taken from the position argument,
        // so a row that has moved since it was bound reports where it is now.
        holder.itemView.setOnClickListener(view -> adapter.mItemClickListener.onItemClick(view, holder.getAdapterPosition()));
    }

    /**
     * Two items are the same when they show the element with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CatalogListElementViewModel)) return false;
        // An element whose id is null equals no item, and hashCode gives 0 for it.
        String id = catalogListElementModel.getId();
        return id != null && id.equals(((CatalogListElementViewModel) o).catalogListElementModel.getId());
    }

    @Override
    public int hashCode() {
        String id = catalogListElementModel.getId();
        return id != null ? id.hashCode() : 0;
    }
}
