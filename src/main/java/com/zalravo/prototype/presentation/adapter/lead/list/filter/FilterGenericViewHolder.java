/*
 * Base holder for one filter row: binds the name and value text views on construction, and
 * bindFilter stores the field through BaseViewHolder, keeps the listener and shows the field's
 * name as the title.
 */
package com.zalravo.prototype.presentation.adapter.lead.list.filter;

import android.view.View;

import app.filtermodel.FilterField;
import app.listeners.FilterValueListener;
import shared.holders.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class FilterGenericViewHolder<D extends FilterField> extends BaseViewHolder<D> {

    public FilterValueListener listener;
    /**
     * bindFilter does not write this view, so it keeps whatever text it held before.
     */
    @BindView(R.id.filter_value)
    public TextView textValue;
    @BindView(R.id.filter_name)
    public TextView title;

    public FilterGenericViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindFilter(D field, FilterValueListener listener) {
        super.bind(field);
        this.listener = listener;
        // The field must be non-null, since its name is read here.
        title.setText(field.name());
    }
}
