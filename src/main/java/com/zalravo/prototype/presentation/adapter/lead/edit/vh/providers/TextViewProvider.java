/*
 * Read-only field pair made of caption, value and show-more text views, all bound through
 * ButterKnife on construction.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;

import app.views.FieldViewPair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class TextViewProvider implements FieldViewPair<TextView, TextView> {

    @BindView(R.id.caption)
    public TextView caption;

    @BindView(R.id.value)
    public TextView value;

    /**
     * Not among the overridden pair getters; reached only through getShowMore.
     */
    @BindView(R.id.showMore)
    public TextView showMore;

    public TextViewProvider(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public TextView getCaption() {
        return caption;
    }

    public TextView getShowMore() {return showMore;}

    @Override
    public TextView getValue() {
        return value;
    }

    /**
     * This pair has no error view, so callers always get null here and must check for it.
     */
    @Override
    public TextView getError() {
        return null;
    }
}
