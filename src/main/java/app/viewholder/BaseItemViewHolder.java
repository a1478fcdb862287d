package app.viewholder;

import android.view.View;

import caltarex.ud0.b;
import caltarex.zd0.c;

/**
 * Base holder of the flexible lists' rows; a sticky header passes stickyHeader true.
 */
public abstract class BaseItemViewHolder extends c {

    public BaseItemViewHolder(View view, b adapter) {
        super(view, adapter);
    }

    public BaseItemViewHolder(View view, b adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }
}
