package com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import caltarex.fieldmodel.NamedColorItem;

/**
 * One customers period (a column of the customers pipeline and a customer's status): its id, name
 * and colour, and the span it covers: "before" or "after" the next purchase date, by length days.
 * A pipeline type of 0 sorts customers by their next purchase date.
 */
public class CustomersPeriodModel implements Parcelable, NamedColorItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("color")
    private String hexColor;

    @SerializedName("type")
    private String type;

    @SerializedName("length")
    private int length;

    @SerializedName("pipeline_type")
    private int pipelineType;

    public CustomersPeriodModel() {
    }

    protected CustomersPeriodModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        hexColor = in.readString();
        type = in.readString();
        length = in.readInt();
        pipelineType = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHexColor() {
        return hexColor;
    }

    /** As a row of the status change dialog: its colour and its pipeline type. */
    @Override
    public String getColor() {
        return hexColor;
    }

    @Override
    public int getIntType() {
        return pipelineType;
    }

    public String getType() {
        return type;
    }

    public int getLength() {
        return length;
    }

    public int getPipelineType() {
        return pipelineType;
    }

    public boolean isAfterType() {
        return "after".equals(type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(hexColor);
        dest.writeString(type);
        dest.writeInt(length);
        dest.writeInt(pipelineType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomersPeriodModel> CREATOR = new Creator<CustomersPeriodModel>() {
        @Override
        public CustomersPeriodModel createFromParcel(Parcel in) {
            return new CustomersPeriodModel(in);
        }

        @Override
        public CustomersPeriodModel[] newArray(int size) {
            return new CustomersPeriodModel[size];
        }
    };
}
