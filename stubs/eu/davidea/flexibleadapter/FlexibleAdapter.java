// Replacement for FlexibleAdapter's eu.davidea.flexibleadapter.FlexibleAdapter (the only served eu.davidea:flexible-adapter,
// 5.1.0, is compiled for Java 21 and can't load on this Java 17 build). Only what the app calls: a RecyclerView adapter over
// items that make and bind their own holders, with click listeners, adding, removing and updating items, expandable items,
// and endless scrolling (a progress item at the end, a load-more callback, the next page added on completion). Sticky
// headers, item animations and the fast scroller's bubble are kept as settings only.
package eu.davidea.flexibleadapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps every row in one flat list, mItems, which also holds the shown sub items of expanded items
 * and, while a page loads, the progress item. Each change edits that list and sends the matching
 * RecyclerView notification. A holder is made by the first item in mItems of the asked view type,
 * so that type must still be in the list. Binding a row within endlessThreshold of the end posts
 * the progress item and onLoadMore once, and onLoadMoreComplete clears that loading flag.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener mItemClickListener;
    public OnItemLongClickListener mItemLongClickListener;
    protected EndlessScrollListener mEndlessScrollListener;

    private final List<T> mItems = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private T progressItem;
    private boolean endlessEnabled;
    private boolean endlessLoading;
    private int endlessPageSize;
    private int endlessThreshold = 1;
    private int endlessPage;
    private boolean displayHeadersAtStartUp;
    private boolean stickyHeaders;
    private boolean animationOnForwardScrolling;
    private boolean animationOnReverseScrolling;
    private FastScroller fastScroller;

    public FlexibleAdapter(List<T> items) {
        this(items, null);
    }

    public FlexibleAdapter(List<T> items, Object listeners) {
        this(items, listeners, false);
    }

    public FlexibleAdapter(List<T> items, Object listeners, boolean stableIds) {
        if (items != null) mItems.addAll(items);
        setHasStableIds(stableIds);
        if (listeners != null) addListener(listeners);
    }

    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) mItemClickListener = (OnItemClickListener) listener;
        if (listener instanceof OnItemLongClickListener) mItemLongClickListener = (OnItemLongClickListener) listener;
        return this;
    }

    public T getItem(int position) {
        return position < 0 || position >= mItems.size() ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public long getItemId(int position) {
        T item = getItem(position);
        return item == null ? RecyclerView.NO_ID : item.hashCode();
    }

    public final List<T> getCurrentItems() {
        return Collections.unmodifiableList(new ArrayList<>(mItems));
    }

    public final int getGlobalPositionOf(IFlexible item) {
        return item == null ? -1 : mItems.indexOf(item);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : mItems) {
            if (item.getItemViewType() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
                return item.createViewHolder(view, this);
            }
        }
        throw new IllegalStateException("No item of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        T item = mItems.get(position);
        holder.itemView.setEnabled(item.isEnabled());
        item.bindViewHolder(this, holder, position, payloads);
        if (endlessEnabled && !endlessLoading && mEndlessScrollListener != null && progressItem != null
                && position >= mItems.size() - endlessThreshold && !mItems.contains(progressItem)) {
            endlessLoading = true;
            handler.post(() -> {
                addItem(mItems.size(), progressItem);
                mEndlessScrollListener.onLoadMore(mItems.size() - 1, endlessPage);
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        T item = getItem(position);
        if (item != null) item.unbindViewHolder(this, holder, position);
    }

    public void updateDataSet(List<T> items) {
        updateDataSet(items, false);
    }

    // The animate argument is ignored here: the whole list is redrawn through
    // notifyDataSetChanged, while the library animates the change when it is true.
    public void updateDataSet(List<T> items, boolean animate) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        // As the library's expandItemsAtStartUp at the end of an update: items already expanded show their sub items.
        for (int position = 0; position < mItems.size(); position++) {
            T item = mItems.get(position);
            if (item instanceof IExpandable && ((IExpandable) item).isExpanded() && ((IExpandable) item).getSubItems() != null) {
                mItems.addAll(position + 1, ((IExpandable) item).getSubItems());
            }
        }
        endlessPage = 0;
        endlessLoading = false;
        endlessEnabled = progressItem != null;
        notifyDataSetChanged();
    }

    public boolean addItem(int position, T item) {
        if (item == null) return false;
        position = Math.max(0, Math.min(position, mItems.size()));
        mItems.add(position, item);
        notifyItemInserted(position);
        return true;
    }

    public boolean addItems(int position, List<T> items) {
        if (items == null || items.isEmpty()) return false;
        position = Math.max(0, Math.min(position, mItems.size()));
        mItems.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
        return true;
    }

    public void removeItem(int position) {
        removeRange(position, 1);
    }

    public void removeRange(int positionStart, int itemCount) {
        if (positionStart < 0 || itemCount <= 0 || positionStart >= mItems.size()) return;
        int end = Math.min(mItems.size(), positionStart + itemCount);
        mItems.subList(positionStart, end).clear();
        notifyItemRangeRemoved(positionStart, end - positionStart);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void updateItem(T item) {
        updateItem(item, null);
    }

    public void updateItem(T item, Object payload) {
        updateItem(getGlobalPositionOf(item), item, payload);
    }

    public void updateItem(int position, T item, Object payload) {
        if (position < 0 || position >= mItems.size()) return;
        mItems.set(position, item);
        notifyItemChanged(position, payload);
    }

    public boolean isExpanded(int position) {
        T item = getItem(position);
        return item instanceof IExpandable && ((IExpandable) item).isExpanded();
    }

    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) return 0;
        IExpandable expandable = (IExpandable) item;
        List<T> subItems = expandable.getSubItems() == null ? Collections.emptyList() : new ArrayList<>(expandable.getSubItems());
        expandable.setExpanded(true);
        addItems(position + 1, subItems);
        notifyItemChanged(position);
        return subItems.size();
    }

    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) return 0;
        IExpandable expandable = (IExpandable) item;
        int count = 0;
        List<?> subItems = expandable.getSubItems();
        while (subItems != null && position + 1 + count < mItems.size() && subItems.contains(mItems.get(position + 1 + count))) {
            count++;
        }
        expandable.setExpanded(false);
        removeRange(position + 1, count);
        notifyItemChanged(position);
        return count;
    }

    public FlexibleAdapter<T> setEndlessPageSize(int pageSize) {
        endlessPageSize = pageSize;
        return this;
    }

    public FlexibleAdapter<T> setEndlessProgressItem(T item) {
        progressItem = item;
        endlessEnabled = item != null;
        return this;
    }

    public FlexibleAdapter<T> setEndlessScrollListener(EndlessScrollListener listener, T item) {
        mEndlessScrollListener = listener;
        return setEndlessProgressItem(item);
    }

    public FlexibleAdapter<T> setEndlessScrollThreshold(int threshold) {
        endlessThreshold = Math.max(1, threshold);
        return this;
    }

    /** Removes the progress item and appends the page; an empty or short page ends the endless scrolling. */
    public void onLoadMoreComplete(List<T> newItems) {
        int index = progressItem == null ? -1 : mItems.indexOf(progressItem);
        if (index >= 0) removeItem(index);
        int size = newItems == null ? 0 : newItems.size();
        if (size > 0) {
            addItems(mItems.size(), newItems);
            endlessPage++;
        }
        if (size == 0 || (endlessPageSize > 0 && size < endlessPageSize)) {
            endlessEnabled = false;
            if (mEndlessScrollListener != null) mEndlessScrollListener.noMoreLoad(size);
        }
        endlessLoading = false;
    }

    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean displayHeaders) {
        displayHeadersAtStartUp = displayHeaders;
        return this;
    }

    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        stickyHeaders = sticky;
        return this;
    }

    public FlexibleAdapter<T> setAnimationOnForwardScrolling(boolean enabled) {
        animationOnForwardScrolling = enabled;
        return this;
    }

    public FlexibleAdapter<T> setAnimationOnReverseScrolling(boolean enabled) {
        animationOnReverseScrolling = enabled;
        return this;
    }

    public void setFastScroller(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (fastScroller != null) fastScroller.setRecyclerView(recyclerView);
    }

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface EndlessScrollListener {
        void noMoreLoad(int newItemsSize);

        void onLoadMore(int lastPosition, int currentPage);
    }
}
