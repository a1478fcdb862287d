// Stands for FlexibleAdapter's eu.davidea.flexibleadapter.FlexibleAdapter (minified: z1 = getItem, x1 = getGlobalPositionOf,
// r1 = getCurrentItems, k2 = onLoadMoreComplete, R2/S2 = updateDataSet, H0 = addItem, I0 = addItems, K0 = addListener,
// T1 = isEmpty, w2 = removeItem, y2 = removeRange, T2/U2/V2 = updateItem, X1 = isExpanded, E2 = setDisplayHeadersAtStartUp,
// F2 = setEndlessPageSize, G2 = setEndlessProgressItem, H2 = setEndlessScrollListener, I2 = setEndlessScrollThreshold,
// K2 = setStickyHeaders, U = setFastScroller, e0 = setAnimationOnForwardScrolling; fields N0/O0 = mItemClickListener/
// mItemLongClickListener, which a listener added by the library's addListener takes; n = OnItemClickListener,
// o = OnItemLongClickListener, h = EndlessScrollListener).
package caltarex.ud0;

import android.view.View;
import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import java.util.List;

public class b<T extends IFlexible> extends FlexibleAdapter<T> {

    public n N0;
    public o O0;
    private T progressItem;

    public b(List<T> items) {
        this(items, null);
    }

    public b(List<T> items, Object listeners) {
        this(items, listeners, false);
    }

    public b(List<T> items, Object listeners, boolean stableIds) {
        super(items, null, stableIds);
        // The library reads mItemClickListener/mItemLongClickListener; they call whatever N0/O0 hold now.
        super.addListener(new Bridge());
        if (listeners != null) K0(listeners);
    }

    private final class Bridge implements OnItemClickListener, OnItemLongClickListener {
        @Override
        public boolean onItemClick(View view, int position) {
            return N0 != null && N0.a(position);
        }

        @Override
        public void onItemLongClick(int position) {
            if (O0 != null) O0.a(position);
        }
    }

    public T z1(int position) { return getItem(position); }

    public int x1(IFlexible item) { return getGlobalPositionOf(item); }

    public List<T> r1() { return getCurrentItems(); }

    public boolean T1() { return getItemCount() == 0; }

    public void k2(List<T> newItems) { onLoadMoreComplete(newItems); }

    public void R2(List<T> items) { updateDataSet(items); }

    public void S2(List<T> items, boolean animate) { updateDataSet(items, animate); }

    public boolean H0(int position, T item) { return addItem(position, item); }

    public boolean I0(int position, List<T> items) { return addItems(position, items); }

    /**
     * N0 and O0 are the library's mItemClickListener and mItemLongClickListener, which the app's
     * items read: a listener added by the library's name takes their place (a click then reports
     * no view).
     */
    @Override
    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            N0 = position -> ((OnItemClickListener) listener).onItemClick(null, position);
        }
        if (listener instanceof OnItemLongClickListener) {
            O0 = ((OnItemLongClickListener) listener)::onItemLongClick;
        }
        return this;
    }

    public b<T> K0(Object listener) {
        if (listener instanceof n) N0 = (n) listener;
        if (listener instanceof o) O0 = (o) listener;
        if (!(listener instanceof n) && !(listener instanceof o)) super.addListener(listener);
        return this;
    }

    public void w2(int position) { removeItem(position); }

    public void y2(int positionStart, int itemCount) { removeRange(positionStart, itemCount); }

    public void T2(int position, T item, Object payload) { updateItem(position, item, payload); }

    public void U2(T item) { updateItem(item); }

    public void V2(T item, Object payload) { updateItem(item, payload); }

    public boolean X1(int position) { return isExpanded(position); }

    public b<T> E2(boolean displayHeaders) { setDisplayHeadersAtStartUp(displayHeaders); return this; }

    public b<T> F2(int pageSize) { setEndlessPageSize(pageSize); return this; }

    public b<T> G2(T item) { progressItem = item; setEndlessProgressItem(item); return this; }

    public b<T> H2(h<?> listener) { return H2(listener, progressItem); }

    public b<T> H2(h<?> listener, T item) { progressItem = item; setEndlessScrollListener(listener, item); return this; }

    public b<T> I2(int threshold) { setEndlessScrollThreshold(threshold); return this; }

    public b<T> K2(boolean sticky) { setStickyHeaders(sticky); return this; }

    public void U(FastScroller fastScroller) { setFastScroller(fastScroller); }

    public b<T> e0(boolean enabled) { setAnimationOnForwardScrolling(enabled); return this; }

    public interface n {
        boolean a(int position);
    }

    public interface o {
        void a(int position);
    }

    public abstract static class h<T> implements EndlessScrollListener {
        public abstract void D0(int lastPosition, int currentPage);

        public abstract void E0(int newItemsSize);

        @Override
        public final void onLoadMore(int lastPosition, int currentPage) { D0(lastPosition, currentPage); }

        @Override
        public final void noMoreLoad(int newItemsSize) { E0(newItemsSize); }
    }
}
