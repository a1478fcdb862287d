package com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FlexibleItem2;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.io.Serializable;

/**
 * A customer as a row of the customers lists (pipeline sections, segments): its id and name, its
 * status and purchase period, the days to its next purchase (periodicity), its main contact, and
 * whether it is checked in the list's edit mode. Each kind of row gives its layout and holder.
 */
public abstract class CustomerModel extends AbstractFlexibleItem<RecyclerView.ViewHolder> implements FlexibleItem2<RecyclerView.ViewHolder>, Parcelable, Serializable {

    private String id;
    private String name;
    private String statusId;
    private String periodId;
    private int periodicity;
    private String mainContactId;
    private boolean selected;

    public CustomerModel() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public CustomerModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        statusId = in.readString();
        periodId = in.readString();
        periodicity = in.readInt();
        mainContactId = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(statusId);
        dest.writeString(periodId);
        dest.writeInt(periodicity);
        dest.writeString(mainContactId);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getStatusId() {
        return statusId;
    }

    /**
     * Null while the customer waits to be placed by its new purchase date.
     */
    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public int getPeriodicity() {
        return periodicity;
    }

    public void setPeriodicity(int periodicity) {
        this.periodicity = periodicity;
    }

    public String getMainContactId() {
        return mainContactId;
    }

    public void setMainContactId(String mainContactId) {
        this.mainContactId = mainContactId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Rows of the same customer are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomerModel)) {
            return false;
        }
        return id != null && id.equals(((CustomerModel) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
