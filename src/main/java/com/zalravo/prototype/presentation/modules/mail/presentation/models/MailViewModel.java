/*
 * A Parcelable screen model with no fields of its own. Both the empty constructor and the Parcel
 * constructor leave all state to ActivityModelImpl, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.zalravo.prototype.presentation.modules.mail.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.core.view.view_model.ActivityModelImpl;

/**
 * The mail screen's model: the screen loads nothing, so only the prepared flag is kept.
 */
public class MailViewModel extends ActivityModelImpl {
    public static final Parcelable.Creator<MailViewModel> CREATOR = new Parcelable.Creator<MailViewModel>() {
        @Override
        public MailViewModel createFromParcel(Parcel source) {
            return new MailViewModel(source);
        }

        @Override
        public MailViewModel[] newArray(int size) {
            return new MailViewModel[size];
        }
    };

    public MailViewModel() {
    }

    /**
     * All reading is done by the superclass.
     */
    public MailViewModel(Parcel in) {
        super(in);
    }
}
