package com.zalravo.prototype.presentation.core.view.view_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcelable and Serializable base of the screen models: holds the prepared flag, which
 * subclasses parcel first through super.
 */
public abstract class PreparebleModelImpl extends EmptyViewModel implements PreparebleModel, Parcelable, Serializable {

    private boolean prepared;

    public PreparebleModelImpl() {
    }

    public PreparebleModelImpl(Parcel in) {
        this.prepared = in.readByte() != 0;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Until its data is loaded a model has nothing to show; subclasses with content say more.
     */
    @Override
    public boolean isEmpty() {
        return !prepared;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.prepared ? (byte) 1 : (byte) 0);
    }
}
