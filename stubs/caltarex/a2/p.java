// Stands for androidx.paging.LoadState (minified: a = NotLoading, b = Loading, c = Error).
package caltarex.a2;

import androidx.paging.LoadState;

public abstract class p extends LoadState {
    protected p(boolean endOfPaginationReached) {
        super(endOfPaginationReached);
    }

    public static class a extends p {
        public a(boolean endOfPaginationReached) {
            super(endOfPaginationReached);
        }

        @Override
        public String toString() {
            return "NotLoading(endOfPaginationReached=" + getEndOfPaginationReached() + ")";
        }
    }

    public static class b extends p {
        public b() {
            super(false);
        }

        @Override
        public String toString() {
            return "Loading(endOfPaginationReached=false)";
        }
    }

    public static class c extends p {
        private final Throwable error;

        public c(Throwable error) {
            super(false);
            this.error = error;
        }

        public final Throwable getError() {
            return error;
        }

        @Override
        public String toString() {
            return "Error(endOfPaginationReached=false, error=" + error + ")";
        }
    }
}
