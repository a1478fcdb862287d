package app.holder;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.daimajia.swipe.SwipeLayout;

/**
 * A flexible list row bound to one model at a time. Subclasses fill bindItem and
 * setOnClickListeners; rows that can be swiped open return their SwipeLayout.
 */
public class BaseViewHolder<T> extends FlexibleViewHolder {

    public T model;

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, FlexibleAdapter adapter) {
        super(itemView, adapter);
    }

    public void bindModel(T model) {
        this.model = model;
        bindItem(model);
    }

    public void setupClickListeners(FlexibleAdapter.OnItemClickListener itemClickListener, FlexibleAdapter adapter, T model) {
        setOnClickListeners(itemClickListener, adapter, model);
    }

    /**
     * Closes a swiped-open row so the recycled view does not come back open.
     */
    public void unbindModel(T model) {
        SwipeLayout swipeLayout = getSwipeLayout();
        if (swipeLayout != null && swipeLayout.isOpen()) {
            swipeLayout.close();
        }
        this.model = null;
    }

    public void bindItem(T model) {
    }

    public void setOnClickListeners(FlexibleAdapter.OnItemClickListener itemClickListener, FlexibleAdapter adapter, T model) {
    }

    public SwipeLayout getSwipeLayout() {
        return null;
    }
}
