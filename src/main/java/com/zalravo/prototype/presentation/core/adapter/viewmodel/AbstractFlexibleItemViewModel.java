package com.zalravo.prototype.presentation.core.adapter.viewmodel;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.ud0.b;
import caltarex.xd0.a;

import java.util.List;

/**
 * Base of the flexible lists' row models: a flexible item that makes and binds its own holder,
 * carries a name and can be parcelled with the screen's view model.
 */
public abstract class AbstractFlexibleItemViewModel<VH extends RecyclerView.ViewHolder> extends a<VH> implements Parcelable {

    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract VH createViewHolder(View view, b adapter);

    @Override
    public abstract void bindViewHolder(b adapter, VH holder, int position, List<Object> payloads);

    public abstract String getName();

    public abstract void setName(String name);

    /**
     * Whether the row holds any data to show.
     */
    public abstract boolean isEmpty();
}
