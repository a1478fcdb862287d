package com.zalravo.prototype.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A BaseModel that also goes into a Parcel. Only the id is parcelled here; subclasses write their
 * own fields after it.
 */
public class BaseModelImpl extends BaseModel implements Parcelable {

    public static final Parcelable.Creator<BaseModelImpl> CREATOR = new Parcelable.Creator<BaseModelImpl>() {
        @Override
        public BaseModelImpl createFromParcel(Parcel in) {
            return new BaseModelImpl(in);
        }

        @Override
        public BaseModelImpl[] newArray(int size) {
            return new BaseModelImpl[size];
        }
    };

    public BaseModelImpl() {
    }

    public BaseModelImpl(String id) {
        this.id = id;
    }

    public BaseModelImpl(Parcel in) {
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }
}
