/*
 * Abstract base for field-view pairs whose caption is a TextView; the constructor binds it through
 * ButterKnife, and getCaption returns it.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;
import android.widget.TextView;

import app.views.FieldViewPair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviren.mobile.R;

public abstract class CaptionProvider<T extends View> implements FieldViewPair<T, TextView> {

    @BindView(R.id.caption)
    public TextView caption;

    public CaptionProvider(View view) {
        // ButterKnife picks the binding for the runtime class, so a subclass such as
        // CheckBoxProvider also gets its own fields set here.
        ButterKnife.bind(this, view);
    }

    @Override
    public TextView getCaption() {
        return caption;
    }
}
