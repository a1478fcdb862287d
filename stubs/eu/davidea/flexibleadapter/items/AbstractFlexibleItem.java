// Replacement for FlexibleAdapter's eu.davidea.flexibleadapter.items.AbstractFlexibleItem (the only served
// eu.davidea:flexible-adapter, 5.1.0, is compiled for Java 21 and can't load on this Java 17 build): an enabled item whose
// view type is its layout.
package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {
    protected boolean mEnabled = true;

    @Override
    public abstract boolean equals(Object o);

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public int getItemViewType() {
        return getLayoutRes();
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, VH holder, int position) {
    }

    protected boolean mHidden = false;

    public boolean isHidden() {
        return mHidden;
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }
}
