/*
 * Carries a catalog entry with an id, name, count, quantity, element list and catalog type. It can
 * be used as an EntityModel and moved by either Java serialization or Parcel. writeToParcel and
 * the Parcel constructor agree on id, name, count and quantity, in that order. The element list
 * and catalog type are not parcelled and are null after a restore.
 */
package com.zalravo.prototype.presentation.modules.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.entities.EntityModel;

import com.zalravo.prototype.presentation.modules.customers.edit.model.viewmodel.CatalogElementModel;

import java.io.Serializable;
import java.util.List;

public class CatalogModel implements Serializable, Parcelable, EntityModel {
    public static final Parcelable.Creator<CatalogModel> CREATOR = new Parcelable.Creator<CatalogModel>() {
        @Override
        public CatalogModel createFromParcel(Parcel parcel) {
            return new CatalogModel(parcel);
        }

        @Override
        public CatalogModel[] newArray(int size) {
            return new CatalogModel[size];
        }
    };
    public static final String KEY = "CATALOG_MODEL";
    private List<CatalogElementModel> catalog;
    private String catalogType;
    private int count;
    private String id;
    private String name;
    /**
     * A float, kept separate from the int count; both travel through the parcel.
     */
    private float quantity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getEntityType() {
        // Same constant for every instance; setType leaves both this and getType unchanged.
        return 999;
    }

    public String getType() {
        return "catalog_elements";
    }

    @Override
    public void setType(String type) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.count);
        parcel.writeFloat(this.quantity);
    }

    public CatalogModel(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.count = parcel.readInt();
        this.quantity = parcel.readFloat();
    }

    /**
     * Stores the given element list itself, not a copy; catalogType starts null.
     */
    public CatalogModel(String id, String name, int count, float quantity, List<CatalogElementModel> catalog) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.quantity = quantity;
        this.catalog = catalog;
    }

    public List<CatalogElementModel> getCatalog() {
        return this.catalog;
    }

    public String getCatalogType() {
        return this.catalogType;
    }

    public int getCount() {
        return this.count;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public float getQuantity() {
        return this.quantity;
    }

    public void setCatalog(List<CatalogElementModel> catalog) {
        this.catalog = catalog;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }
}
