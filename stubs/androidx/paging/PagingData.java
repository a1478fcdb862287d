// Replacement for androidx.paging.PagingData (androidx.paging is not served here): one snapshot of
// paged items, handed to a paging adapter.
package androidx.paging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PagingData<T> {
    private final List<T> items;

    protected PagingData(List<T> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public static <T> PagingData<T> from(List<T> items) {
        return new PagingData<>(items);
    }

    public static <T> PagingData<T> empty() {
        return new PagingData<>(Collections.<T>emptyList());
    }

    public final List<T> getItems() {
        return items;
    }
}
