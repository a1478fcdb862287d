package app.viewholder;

import android.view.View;

import caltarex.ud0.b;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Base holder of the flexible lists' rows; a sticky header passes stickyHeader true.
 */
public abstract class BaseItemViewHolder extends FlexibleViewHolder {

    public BaseItemViewHolder(View view, b adapter) {
        super(view, adapter);
    }

    public BaseItemViewHolder(View view, b adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }
}
