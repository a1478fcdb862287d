package app.scroll;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Edge checks for a HorizontalScrollView. Only horizontal scrolling is tested, so vertical
 * position never affects either result.
 */
public class HorizontalScrollChecker implements me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter {

    public final HorizontalScrollView scrollView;

    public HorizontalScrollChecker(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    // True when the view cannot scroll further toward its end.
    @Override
    public boolean isInAbsoluteEnd() {
        return !scrollView.canScrollHorizontally(1);
    }

    // True when the view cannot scroll further toward its start.
    @Override
    public boolean isInAbsoluteStart() {
        return !scrollView.canScrollHorizontally(-1);
    }

    @Override
    public View getView() {
        return scrollView;
    }
}
