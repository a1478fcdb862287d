package com.zalravo.prototype.presentation.modules.settings.view.custompreferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

/**
 * A group of the preferences screen, under its title.
 */
public class CustomPreferenceCategory extends PreferenceCategory {

    public CustomPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
