package app.feed;

import android.view.View;

import caltarex.ud0.b;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.obviren.mobile.R;

/**
 * The loading row at the end of a feed while its next page loads.
 */
public class ProgressViewHolder extends FlexibleViewHolder {

    public static final int LAYOUT_RES = R.layout.feed_progress_item;

    public ProgressViewHolder(View view, b adapter) {
        super(view, adapter);
    }
}
