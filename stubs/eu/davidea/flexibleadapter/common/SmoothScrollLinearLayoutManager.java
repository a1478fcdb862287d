// Replacement for FlexibleAdapter's eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager (the only served
// eu.davidea:flexible-adapter, 5.1.0, is compiled for Java 21 and can't load on this Java 17 build): a vertical
// LinearLayoutManager whose smoothScrollToPosition scrolls with a LinearSmoothScroller.
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
