package com.zalravo.prototype.presentation.core.view.view_model;

import android.os.Parcel;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;

import java.util.LinkedHashMap;

/**
 * Base of the card header models. The entity, the open section and the header texts are
 * parcelled; the sections are not, the presenter builds them again from the entity.
 */
public abstract class HeaderViewModelImpl<T extends BaseModel> extends ActivityModelImpl implements HeaderViewModel<T> {
    private T baseModel;
    private LinkedHashMap<Integer, HeaderSection> sections = new LinkedHashMap<>();
    private int currentSectionId;
    private String id;
    private String name;
    private String date;

    public HeaderViewModelImpl() {
    }

    @SuppressWarnings("unchecked")
    public HeaderViewModelImpl(Parcel in) {
        super(in);
        this.baseModel = (T) in.readSerializable();
        this.currentSectionId = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
        this.date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.baseModel);
        dest.writeInt(this.currentSectionId);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.date);
    }

    @Override
    public T getBaseModel() {
        return baseModel;
    }

    @Override
    public void setBaseModel(T baseModel) {
        this.baseModel = baseModel;
    }

    @Override
    public LinkedHashMap<Integer, HeaderSection> getSections() {
        return sections;
    }

    @Override
    public void setSections(LinkedHashMap<Integer, HeaderSection> sections) {
        this.sections = sections;
    }

    @Override
    public HeaderSection getSectionById(int navigationId) {
        return sections.get(navigationId);
    }

    @Override
    public int getCurrentSectionId() {
        return currentSectionId;
    }

    @Override
    public void setCurrentSectionId(int currentSectionId) {
        this.currentSectionId = currentSectionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The card the header belongs to, where the header keeps it; null otherwise.
     */
    public CardModel<?> getCardModel() {
        return null;
    }

    /**
     * A header has nothing to show until its entity is set.
     */
    @Override
    public boolean isEmpty() {
        return baseModel == null;
    }
}
