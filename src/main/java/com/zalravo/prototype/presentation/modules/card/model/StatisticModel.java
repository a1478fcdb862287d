/*
 * Holds the catalogs linked to a card in a LinkedHashMap keyed by catalog id. It can be serialized
 * or parcelled. The parcel constructor and writeToParcel use the same layout, so any change must
 * be made in both.
 */
package com.zalravo.prototype.presentation.modules.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a card holds from the account's catalogs: the catalogs linked to it, keyed by catalog id
 * (the catalog's section position on the card), in the order received.
 */
public class StatisticModel implements Serializable, Parcelable {
    public static final Parcelable.Creator<StatisticModel> CREATOR = new Parcelable.Creator<StatisticModel>() {
        @Override
        public StatisticModel createFromParcel(Parcel parcel) {
            return new StatisticModel(parcel);
        }

        @Override
        public StatisticModel[] newArray(int size) {
            return new StatisticModel[size];
        }
    };
    private LinkedHashMap<String, CatalogModel> catalogMap = new LinkedHashMap<>();

    public StatisticModel() {
    }

    protected StatisticModel(Parcel parcel) {
        // The layout is a count, then a key and a value for each entry. For example, {"5": A, "9":
        // B} is written as 2, "5", A, "9", B and read back in that order, so the map order
        // survives.
        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            String key = parcel.readString();
            this.catalogMap.put(key, (CatalogModel) parcel.readParcelable(CatalogModel.class.getClassLoader()));
        }
    }

    public Map<String, CatalogModel> getCatalogMap() {
        return catalogMap;
    }

    public void setCatalogMap(Map<String, CatalogModel> catalogMap) {
        // The entries are copied into a new LinkedHashMap, so later changes to the caller's map do
        // not reach this model. Passing null throws NullPointerException.
        this.catalogMap = new LinkedHashMap<>(catalogMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.catalogMap.size());
        // The entries are written in iteration order, which is the order the map received them.
        for (Map.Entry<String, CatalogModel> entry : this.catalogMap.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeParcelable(entry.getValue(), flags);
        }
    }
}
