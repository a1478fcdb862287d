package com.zalravo.prototype.presentation.core.view.view_model;

import android.os.Parcelable;

/**
 * The model of a whole screen (activity level); it travels in the saved state as a Parcelable.
 */
public interface ActivityModel extends PreparebleModel, Parcelable {
}
