package com.zalravo.prototype.presentation.core.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import app.viewholder.BaseItemViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.obviren.mobile.R;

/**
 * Holder of an "add ..." row: a title that subclasses fill on bind. The row's views are bound here,
 * so a subclass without a binding of its own can use them.
 */
public abstract class AbstractAddViewHolder<T extends AbstractFlexibleItemViewModel<?>> extends BaseItemViewHolder {

    @BindView(R.id.add_contact_text)
    public TextView title;

    /**
     * The item last bound to this row.
     */
    public T item;

    public AbstractAddViewHolder(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    public AbstractAddViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        ButterKnife.bind(this, view);
    }

    public void bind(T item) {
        this.item = item;
    }
}
