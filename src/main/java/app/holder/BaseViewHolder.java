package app.holder;

import android.view.View;

import caltarex.ud0.b;
import caltarex.zd0.c;

/**
 * A list row that shows one item: bind keeps the item, subclasses draw it. Rows of a flexible list
 * pass their adapter, so its click listeners reach the row.
 */
public class BaseViewHolder<T> extends c {

    public T item;

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, b adapter) {
        super(itemView, adapter);
    }

    public void bind(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
