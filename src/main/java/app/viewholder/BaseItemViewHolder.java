package app.viewholder;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Base holder of the flexible lists' rows; a sticky header passes stickyHeader true.
 */
public abstract class BaseItemViewHolder extends FlexibleViewHolder {

    public BaseItemViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }

    public BaseItemViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }
}
