package com.zalravo.prototype.presentation.modules.settings.view.custompreferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * A preference that acts as a button (log out); while its action is in progress it can't be
 * tapped again.
 */
public class ButtonPreferenceField extends Preference {

    public ButtonPreferenceField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInProgress(boolean inProgress) {
        setEnabled(!inProgress);
    }
}
