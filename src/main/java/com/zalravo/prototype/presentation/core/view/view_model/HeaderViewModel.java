package com.zalravo.prototype.presentation.core.view.view_model;

import com.zalravo.prototype.presentation.models.BaseModel;

import java.util.LinkedHashMap;

/**
 * The model of a card header: the entity shown, its section buttons keyed by navigation id (in
 * display order) and the section currently open.
 *
 * @param <T> the entity of the card
 */
public interface HeaderViewModel<T extends BaseModel> extends ActivityModel {

    T getBaseModel();

    void setBaseModel(T baseModel);

    LinkedHashMap<Integer, HeaderSection> getSections();

    void setSections(LinkedHashMap<Integer, HeaderSection> sections);

    /**
     * The section with this navigation id, or null when the header has none.
     */
    HeaderSection getSectionById(int navigationId);

    int getCurrentSectionId();

    void setCurrentSectionId(int currentSectionId);

    /**
     * The entity type of the card as the API names it ("leads", "contacts", ...).
     */
    String entityType();
}
