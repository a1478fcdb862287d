/*
 * Holds the state of one catalog element list screen so it can be passed between components as a
 * Parcelable or Serializable: the entity type, the displayed items, the catalog and base models,
 * the search query, a cache of element models keyed by string, and two paging flags. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, after the superclass
 * state, so any field added to one side must be added at the same position on the other. The two
 * Boolean flags are not written to the Parcel, so an instance rebuilt from one starts again with
 * first-load true and no-more-load false.
 */
package com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.model.CatalogModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CatalogElementsViewModel extends PreparebleModelImpl implements Parcelable, Serializable {
    private String entityType;

    private ArrayList<AbstractFlexibleItemViewModel> catalogElements;

    private CatalogModel catalogModel;

    private BaseModel baseModel;

    private String query = "";

    /**
     * String-keyed cache of element models; the default constructor starts it empty, and the
     * Parcel constructor restores whatever map was written, including null.
     */
    private HashMap<String, CatalogElementModel> cachedElements;

    /**
     * Boxed Boolean, so a setter can store null and an unboxing caller would then throw.
     */
    private Boolean isFirstLoad = true;

    private Boolean isNoMoreLoad = false;

    public static final Creator<CatalogElementsViewModel> CREATOR = new Creator<CatalogElementsViewModel>() {
        @Override
        public CatalogElementsViewModel createFromParcel(Parcel in) {
            return new CatalogElementsViewModel(in);
        }

        @Override
        public CatalogElementsViewModel[] newArray(int size) {
            return new CatalogElementsViewModel[size];
        }
    };

    /**
     * Reports empty only when the list reference is null, not when the list has no items, so a
     * default-constructed instance with an empty list is not empty.
     */
    @Override
    public boolean isEmpty() {
        return catalogElements == null;
    }

    /**
     * Starts with both collections non-null and empty, unlike the Parcel path, which can restore
     * nulls.
     */
    public CatalogElementsViewModel() {
        catalogElements = new ArrayList<>();
        cachedElements = new HashMap<>();
    }

    public CatalogElementsViewModel(Parcel in) {
        super(in);
        entityType = in.readString();
        // Unchecked casts: the serialized objects are trusted to be the types written by
        // writeToParcel.
        catalogElements = (ArrayList<AbstractFlexibleItemViewModel>) in.readSerializable();
        catalogModel = (CatalogModel) in.readSerializable();
        baseModel = (BaseModel) in.readSerializable();
        query = in.readString();
        cachedElements = (HashMap<String, CatalogElementModel>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(entityType);
        dest.writeSerializable(catalogElements);
        dest.writeSerializable(catalogModel);
        dest.writeSerializable(baseModel);
        dest.writeString(query);
        dest.writeSerializable(cachedElements);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }


    /**
     * Returns the live internal list, so callers that add or remove items change this model
     * directly.
     */
    public List<AbstractFlexibleItemViewModel> getCatalogElements() {
        return catalogElements;
    }

    public void setCatalogElements(ArrayList<AbstractFlexibleItemViewModel> catalogElements) {
        this.catalogElements = catalogElements;
    }


    public CatalogModel getCatalogModel() {
        return catalogModel;
    }

    public void setCatalogModel(CatalogModel catalogModel) {
        this.catalogModel = catalogModel;
    }


    public BaseModel getBaseModel() {
        return baseModel;
    }

    public void setBaseModel(BaseModel baseModel) {
        this.baseModel = baseModel;
    }


    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }


    public HashMap<String, CatalogElementModel> getCachedElements() {
        return cachedElements;
    }

    public void setCachedElements(HashMap<String, CatalogElementModel> cachedElements) {
        this.cachedElements = cachedElements;
    }


    public Boolean getFirstLoad() {
        return isFirstLoad;
    }

    public void setFirstLoad(Boolean firstLoad) {
        isFirstLoad = firstLoad;
    }

    public Boolean getNoMoreLoad() {
        return isNoMoreLoad;
    }

    public void setNoMoreLoad(Boolean noMoreLoad) {
        isNoMoreLoad = noMoreLoad;
    }
}
