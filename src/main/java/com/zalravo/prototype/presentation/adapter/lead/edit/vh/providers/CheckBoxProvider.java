package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;
import android.widget.CheckBox;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * The views of a check box field row: its caption, the check box holding the value and the error
 * line under it (bound by CheckBoxProvider_ViewBinding).
 */
public class CheckBoxProvider extends CaptionProvider<CheckBox> {

    public CheckBox value;

    public TextView error;

    public CheckBoxProvider(View view) {
        super(view);
    }

    @Override
    public CheckBox getValue() {
        return value;
    }

    @Override
    public TextView getError() {
        return error;
    }
}
