// Replacement for androidx.paging.CombinedLoadStates (androidx.paging is not served here): the refresh,
// prepend and append load states of a paged list.
package androidx.paging;

public class CombinedLoadStates {
    private final LoadState refresh;
    private final LoadState prepend;
    private final LoadState append;

    public CombinedLoadStates(LoadState refresh, LoadState prepend, LoadState append) {
        this.refresh = refresh;
        this.prepend = prepend;
        this.append = append;
    }

    public final LoadState getRefresh() {
        return refresh;
    }

    public final LoadState getPrepend() {
        return prepend;
    }

    public final LoadState getAppend() {
        return append;
    }

    @Override
    public String toString() {
        return "CombinedLoadStates(refresh=" + refresh + ", prepend=" + prepend + ", append=" + append + ")";
    }
}
