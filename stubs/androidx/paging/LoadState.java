// Replacement for androidx.paging.LoadState (androidx.paging is not served here): the load state of one
// end of a paged list, with whether the end of pagination was reached.
package androidx.paging;

public abstract class LoadState {
    private final boolean endOfPaginationReached;

    protected LoadState(boolean endOfPaginationReached) {
        this.endOfPaginationReached = endOfPaginationReached;
    }

    public final boolean getEndOfPaginationReached() {
        return endOfPaginationReached;
    }

    /** Nothing is loading at this end. */
    public static final class NotLoading extends LoadState {
        public NotLoading(boolean endOfPaginationReached) {
            super(endOfPaginationReached);
        }
    }

    /** A load is running at this end. */
    public static final class Loading extends LoadState {
        public Loading() {
            super(false);
        }
    }
}
