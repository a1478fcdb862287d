package com.zalravo.prototype.presentation.core.adapter.viewmodel;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * Base of the flexible lists' row models: a flexible item that makes and binds its own holder,
 * carries a name and can be parcelled with the screen's view model.
 */
public abstract class AbstractFlexibleItemViewModel<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH> implements Parcelable {

    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract VH createViewHolder(View view, FlexibleAdapter adapter);

    @Override
    public abstract void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List<Object> payloads);

    public abstract String getName();

    public abstract void setName(String name);

    /**
     * Whether the row holds any data to show.
     */
    public abstract boolean isEmpty();
}
