/*
 * Tells an overscroll decorator whether a RecyclerView sits at either end of its scroll range. The
 * constructor reads the layout manager once and picks a horizontal or vertical checker by its
 * orientation. isInAbsoluteStart and isInAbsoluteEnd then ask that checker, and the disabled flag
 * forces both to false.
 */
package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerScrollChecker implements me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter {

    public final RecyclerView recyclerView;
    /**
     * Fixed at construction, so a later change of layout manager or orientation is not seen.
     */
    public final ScrollChecker orientationChecker;
    /**
     * When true, both edge queries return false whatever the scroll position.
     */
    public boolean disabled = false;

    public RecyclerScrollChecker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        boolean linear = layoutManager instanceof LinearLayoutManager;
        boolean staggered = layoutManager instanceof StaggeredGridLayoutManager;

        // A missing layout manager fails both instanceof tests and also throws here, so it must be
        // set before construction.
        if (!(linear || staggered)) {
            throw new IllegalArgumentException("Recycler views with custom layout managers are not "
                    + "supported by this adapter out of the box."
                    + "Try implementing and providing an explicit 'impl' parameter to the other c'tors, or otherwise create a "
                    + "custom adapter subclass of your own.");
        }

        int orientation = linear ? ((LinearLayoutManager) layoutManager).getOrientation() : ((StaggeredGridLayoutManager) layoutManager).getOrientation();

        // Any value other than HORIZONTAL picks the vertical checker.
        if (orientation == RecyclerView.HORIZONTAL) {
            orientationChecker = new HorizontalChecker();
        } else {
            orientationChecker = new VerticalChecker();
        }
    }

    // True when the list cannot scroll further toward its end, unless checks are disabled.
    @Override
    public boolean isInAbsoluteEnd() {
        return !disabled && orientationChecker.isAtEnd();
    }

    // True when the list cannot scroll further toward its start, unless checks are disabled.
    @Override
    public boolean isInAbsoluteStart() {
        return !disabled && orientationChecker.isAtStart();
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    public interface ScrollChecker {
        boolean isAtEnd();

        boolean isAtStart();
    }

    public class HorizontalChecker implements ScrollChecker {

        @Override
        public boolean isAtEnd() {
            // Direction 1 is toward the end and -1 toward the start; a list scrolled fully right
            // cannot scroll by 1, so isAtEnd returns true.
            return !recyclerView.canScrollHorizontally(1);
        }

        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollHorizontally(-1);
        }
    }

    public class VerticalChecker implements ScrollChecker {

        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollVertically(1);
        }

        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollVertically(-1);
        }
    }
}
