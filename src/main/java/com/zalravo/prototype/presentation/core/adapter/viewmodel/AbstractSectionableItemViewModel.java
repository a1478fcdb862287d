package com.zalravo.prototype.presentation.core.adapter.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import eu.davidea.flexibleadapter.items.ISectionable;

/**
 * Row model that belongs to the section of a header item; the header is given at construction and
 * may be replaced later.
 */
public abstract class AbstractSectionableItemViewModel<VH extends RecyclerView.ViewHolder, HVH extends FlexibleViewHolder, H extends IHeader<HVH>>
        extends AbstractFlexibleItemViewModel<VH> implements ISectionable<VH, H> {

    protected H header;

    public AbstractSectionableItemViewModel(H header) {
        this.header = header;
    }

    @Override
    public H getHeader() {
        return header;
    }

    @Override
    public void setHeader(H header) {
        this.header = header;
    }
}
