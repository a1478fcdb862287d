// Replacement for androidx.paging.ItemSnapshotList (androidx.paging is not served here): the items a
// paging adapter holds at one moment.
package androidx.paging;

import java.util.AbstractList;
import java.util.List;

public final class ItemSnapshotList<T> extends AbstractList<T> {
    private final List<T> items;

    public ItemSnapshotList(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
