/*
 * Holds one tag's id, name, value and color as strings and moves it between Android components
 * either as a Parcel or through Java serialization, while exposing name, color and a fixed type
 * through NamedColorItem. Writing to and reading from a Parcel both walk the four fields in the
 * same fixed order. Equality and hashing use only name, value and color, so the id never affects
 * comparisons.
 */
package com.zalravo.prototype.presentation.models.tags;

import android.os.Parcel;
import android.os.Parcelable;

import caltarex.fieldmodel.NamedColorItem;

import java.io.Serializable;

public class TagModel implements Parcelable, Serializable, NamedColorItem {

    private String id;
    private String name;
    private String value;
    private String color;

    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel in) {
            return new TagModel(in);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };

    public TagModel() {
    }

    /**
     * Leaves id and value null and stores color exactly as given, without the '#' prefix that
     * setColor adds.
     */
    public TagModel(String name, String color) {
        this.name = name;
        this.color = color;
    }

    /**
     * Must read id, name, value and color in the same order that writeToParcel writes them;
     * reordering either side silently swaps field contents.
     */
    public TagModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.value = in.readString();
        this.color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setColor(String color) {
        // Adds '#' only to a non-empty color that lacks it: "ff0000" becomes "#ff0000", "#ff0000"
        // is kept, and null or "" pass through unchanged.
        this.color = (color != null && !color.isEmpty() && color.charAt(0) != '#') ? "#" + color : color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(color);
    }

    @Override
    public String toString() {
        return "TagModel{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", color='" + color + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagModel tagModel = (TagModel) o;

        // id is not compared, so two tags that differ only in id are equal; hashCode uses the same
        // three fields so the two stay consistent.
        if (name != null ? !name.equals(tagModel.name) : tagModel.name != null) return false;
        if (color != null ? !color.equals(tagModel.color) : tagModel.color != null) return false;
        return value != null ? value.equals(tagModel.value) : tagModel.value == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        return result;
    }

    /**
     * Tags have no status type of their own; 0 tells them apart from pipeline statuses.
     */
    @Override
    public int getIntType() {
        return 0;
    }
}
