package com.zalravo.prototype.presentation.core.view.view_model;

import android.os.Parcel;

/**
 * Base of the screen models: the prepared flag comes from PreparebleModelImpl and is parcelled
 * first; subclasses write their own fields after super.writeToParcel and read them back in the
 * same order after super(parcel).
 */
public abstract class ActivityModelImpl extends PreparebleModelImpl implements ActivityModel {

    public ActivityModelImpl() {
    }

    public ActivityModelImpl(Parcel in) {
        super(in);
    }
}
