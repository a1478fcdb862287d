// Stands for FlexibleAdapter's eu.davidea.viewholders.ExpandableViewHolder (minified: B = toggleExpansion,
// o = getFlexibleAdapterPosition; field c_4 = mAdapter).
package caltarex.zd0;

import android.view.View;
import eu.davidea.viewholders.ExpandableViewHolder;

public class b extends ExpandableViewHolder {
    protected final eu.davidea.flexibleadapter.FlexibleAdapter c_4;

    public b(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    public b(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        c_4 = adapter;
    }

    public final int o() {
        return getFlexibleAdapterPosition();
    }

    public void B() {
        toggleExpansion();
    }
}
