// Replacement for FlexibleAdapter's eu.davidea.viewholders.ExpandableViewHolder (the only served eu.davidea:flexible-adapter,
// 5.1.0, is compiled for Java 21 and can't load on this Java 17 build): a click on the row expands or collapses its item.
package eu.davidea.viewholders;

import android.view.View;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class ExpandableViewHolder extends FlexibleViewHolder {

    public ExpandableViewHolder(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        view.setOnClickListener(this);
    }

    protected void toggleExpansion() {
        int position = getFlexibleAdapterPosition();
        if (position < 0) return;
        if (mAdapter.isExpanded(position)) mAdapter.collapse(position);
        else mAdapter.expand(position);
    }

    @Override
    public void onClick(View view) {
        toggleExpansion();
        super.onClick(view);
    }
}
