/*
 * Identifies a kind of entity linked to a card by its type and its name. It can be serialized or
 * parcelled, and both fields are written and read in the same order.
 */
package com.zalravo.prototype.presentation.modules.card.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A kind of entity linked to a card: its type (for example "other_leads") and the name under which
 * the linked entities are loaded.
 */
public class LinkedTypeEntity implements Serializable, Parcelable {
    public static final Parcelable.Creator<LinkedTypeEntity> CREATOR = new Parcelable.Creator<LinkedTypeEntity>() {
        @Override
        public LinkedTypeEntity createFromParcel(Parcel parcel) {
            return new LinkedTypeEntity(parcel);
        }

        @Override
        public LinkedTypeEntity[] newArray(int size) {
            return new LinkedTypeEntity[size];
        }
    };
    private String type;
    private String name;

    public LinkedTypeEntity(String type, String name) {
        this.type = type;
        this.name = name;
    }

    protected LinkedTypeEntity(Parcel parcel) {
        // Reads must follow the write order, type then name. Swapping either side would exchange
        // the two values.
        this.type = parcel.readString();
        this.name = parcel.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null strings are kept, because writeString and readString round-trip null.
        parcel.writeString(this.type);
        parcel.writeString(this.name);
    }
}
