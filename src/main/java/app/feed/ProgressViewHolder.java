package app.feed;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.obviren.mobile.R;

/**
 * The loading row at the end of a feed while its next page loads.
 */
public class ProgressViewHolder extends FlexibleViewHolder {

    public static final int LAYOUT_RES = R.layout.feed_progress_item;

    public ProgressViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
