package com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.models;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui.CardFileFlexibleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The model of a card's file storage section: the file rows loaded so far.
 */
public class CardFileStorageViewModel {

    private List<CardFileFlexibleItem<?>> items = new ArrayList<>();

    public List<CardFileFlexibleItem<?>> getItems() {
        return items;
    }

    public void setItems(List<CardFileFlexibleItem<?>> items) {
        this.items = items;
    }
}
