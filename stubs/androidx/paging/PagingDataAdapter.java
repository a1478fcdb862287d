// Replacement for androidx.paging.PagingDataAdapter (androidx.paging is not served here): a list
// adapter over the items of the last PagingData submitted, telling its listeners and footer the load
// states (loading until the data arrives, then not loading).
package androidx.paging;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class PagingDataAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Function1<CombinedLoadStates, Unit>> listeners = new ArrayList<>();
    private final List<LoadStateAdapter<?>> footers = new ArrayList<>();
    private List<T> items = Collections.emptyList();
    private CombinedLoadStates loadStates = states(new LoadState.Loading());

    private static CombinedLoadStates states(LoadState refresh) {
        return new CombinedLoadStates(refresh, new LoadState.NotLoading(false), refresh);
    }

    /**
     * Swaps the items and reports refresh and append as NotLoading with the end reached at once,
     * in the caller's thread; the library's submitData diffs and loads pages asynchronously and
     * does not report the end this way.
     */
    public final void submitData(Lifecycle lifecycle, PagingData<T> pagingData) {
        items = pagingData.getItems();
        notifyDataSetChanged();
        loadStates = states(new LoadState.NotLoading(true));
        for (LoadStateAdapter<?> footer : footers) {
            footer.setLoadState(loadStates.getAppend());
        }
        for (Function1<CombinedLoadStates, Unit> listener : new ArrayList<>(listeners)) {
            listener.invoke(loadStates);
        }
    }

    public final T peek(int index) {
        return items.get(index);
    }

    protected final T getItem(int position) {
        return items.get(position);
    }

    public final ItemSnapshotList<T> snapshot() {
        return new ItemSnapshotList<>(new ArrayList<>(items));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void addLoadStateListener(Function1<CombinedLoadStates, Unit> listener) {
        listeners.add(listener);
        listener.invoke(loadStates);
    }

    public final void removeLoadStateListener(Function1<CombinedLoadStates, Unit> listener) {
        listeners.remove(listener);
    }

    public final ConcatAdapter withLoadStateFooter(LoadStateAdapter<?> footer) {
        footers.add(footer);
        footer.setLoadState(loadStates.getAppend());
        return new ConcatAdapter(this, footer);
    }
}
