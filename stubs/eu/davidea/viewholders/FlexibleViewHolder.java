// Replacement for FlexibleAdapter's eu.davidea.viewholders.FlexibleViewHolder (the only served eu.davidea:flexible-adapter,
// 5.1.0, is compiled for Java 21 and can't load on this Java 17 build): a holder that reports clicks and long clicks on its
// row to the adapter's listeners. It listens on every row, so listeners the adapter takes later (even while binding) are
// reported too, and it takes a long click on its row also when the adapter has no long-click listener.
package eu.davidea.viewholders;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    public FlexibleViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view);
        mAdapter = adapter;
        if (adapter != null) view.setOnClickListener(this);
        if (adapter != null) view.setOnLongClickListener(this);
    }

    public final View getContentView() {
        return itemView;
    }

    public final int getFlexibleAdapterPosition() {
        return getBindingAdapterPosition();
    }

    @Override
    public void onClick(View view) {
        int position = getFlexibleAdapterPosition();
        if (position != RecyclerView.NO_POSITION && mAdapter.mItemClickListener != null) {
            mAdapter.mItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int position = getFlexibleAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            if (mAdapter.mItemLongClickListener != null) mAdapter.mItemLongClickListener.onItemLongClick(position);
            return true;
        }
        return false;
    }
}
