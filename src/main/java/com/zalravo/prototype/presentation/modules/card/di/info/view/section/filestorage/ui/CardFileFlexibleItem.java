package com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.entity.BaseItem;

/**
 * A row of a card's file storage section.
 */
public interface CardFileFlexibleItem<VH extends RecyclerView.ViewHolder> extends eu.davidea.flexibleadapter.items.IFlexible<VH>, BaseItem {
}
