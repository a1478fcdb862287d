/*
 * Holds the due-items list for one element together with loading flags, and writes them to a
 * parcel after the superclass state. The item list goes out as a single Serializable, so every
 * item in it must be serializable for the write to succeed. The remaining fields follow in a fixed
 * order of byte flags, strings and an int, which the Parcel constructor reads back in the same
 * order. isEmpty looks only at the list size.
 */
package com.zalravo.prototype.presentation.modules.leads.due.model;

import android.os.Parcel;
import android.os.Parcelable;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DueViewModel extends PreparebleModelImpl implements Parcelable, Serializable {


    public static final Parcelable.Creator<DueViewModel> CREATOR = new Parcelable.Creator<DueViewModel>() {
        @Override
        public DueViewModel createFromParcel(Parcel source) {
            return new DueViewModel(source);
        }

        @Override
        public DueViewModel[] newArray(int size) {
            return new DueViewModel[size];
        }
    };
    /**
     * Starts as an empty list, so isEmpty and addDueItem work on a new model. setDueItems replaces
     * it with the caller's own list.
     */
    private ArrayList<AbstractFlexibleItem<?>> mDueItems = new ArrayList<>();
    /**
     * Defaults to true for a new model and is restored from the parcel.
     */
    private boolean shouldReadTasks = true;
    private String id;

    private int elementType;
    private String elementName;
    private boolean noMoreContent;

    public DueViewModel() {

    }

    public DueViewModel(Parcel source) {
        // Superclass state is read first, mirroring writeToParcel, which writes it first.
        super(source);
        // readSerializable yields a newly deserialized list rather than the instance that was
        // written, so items come back as fresh objects.
        mDueItems = (ArrayList<AbstractFlexibleItem<?>>) source.readSerializable();
        shouldReadTasks = source.readByte() != 0;
        id = source.readString();
        elementType = source.readInt();
        // noMoreContent is read before elementName to match the write order, which differs from
        // the order the fields are declared in.
        noMoreContent = source.readByte() != 0;
        elementName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.mDueItems);
        dest.writeByte(this.shouldReadTasks ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeInt(this.elementType);
        dest.writeByte(this.noMoreContent ? (byte) 1 : (byte) 0);
        dest.writeString(this.elementName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return mDueItems.size() == 0;
    }

    /**
     * Returns the live list, not AbstractFlexibleItem copy, so changes made through it alter this model.
     */
    public List<AbstractFlexibleItem<?>> getDueItems() {
        return mDueItems;
    }

    /**
     * Stores the given list itself, not a copy. A null argument makes later isEmpty and addDueItem
     * calls throw.
     */
    public void setDueItems(ArrayList<AbstractFlexibleItem<?>> dueItems) {
        this.mDueItems = dueItems;
    }

    /**
     * Accepts only DueFlexibleItemViewModel even though the list holds any flexible item. Other
     * kinds get in through setDueItems or the list returned by getDueItems.
     */
    public void addDueItem(DueFlexibleItemViewModel dueFlexibleItemViewModel) {
        mDueItems.add(dueFlexibleItemViewModel);
    }

    public boolean isShouldReadTasks() {
        return shouldReadTasks;
    }

    public void setShouldReadTasks(boolean shouldReadTasks) {
        this.shouldReadTasks = shouldReadTasks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public boolean isNoMoreContent() {
        return noMoreContent;
    }

    public void setNoMoreContent(boolean noMoreContent) {
        this.noMoreContent = noMoreContent;
    }
}
