/*
 * Holds the three views of a text-entry field, bound by ButterKnife on construction: a
 * TextInputLayout as caption, a custom EditText as value, and an error TextView. getValue narrows
 * its return type to the custom EditText.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;
import android.widget.EditText;

import app.views.FieldViewPair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

public class EditTextProvider implements FieldViewPair<EditText, TextInputLayout> {

    @BindView(R.id.caption)
    public TextInputLayout caption;

    @BindView(R.id.value)
    public com.zalravo.prototype.presentation.view.customviews.EditText value;
    /**
     * May be null, because the binding looks this view up as optional.
     */
    @BindView(R.id.error)
    public TextView error;

    public EditTextProvider(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public TextInputLayout getCaption() {
        return caption;
    }

    @Override
    public com.zalravo.prototype.presentation.view.customviews.EditText getValue() {
        return value;
    }

    @Override
    public TextView getError() {
        return error;
    }
}
