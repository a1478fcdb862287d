// Stands for FlexibleAdapter's eu.davidea.viewholders.FlexibleViewHolder (minified: o = getFlexibleAdapterPosition;
// field c_4 = mAdapter, typed as the minified adapter caltarex.ud0.b).
package caltarex.zd0;

import android.view.View;
import caltarex.ud0.b;
import eu.davidea.viewholders.FlexibleViewHolder;

public class c extends FlexibleViewHolder {
    protected final b c_4;

    public c(View view, b adapter) {
        this(view, adapter, false);
    }

    public c(View view, b adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        c_4 = adapter;
    }

    public final int o() {
        return getFlexibleAdapterPosition();
    }
}
