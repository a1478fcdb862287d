/*
 * Makes one row of a segment list as a FlexibleAdapter item. Binding puts the segment's name in
 * the row, shows the check mark only when selected is set, and sends a tap to the adapter's item
 * click listener with the row's position. Equality and hash code use only the segment id, so two
 * items for the same segment count as the same item.
 */
package app.segments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.obviren.mobile.R;

import java.util.List;

/**
 * A row of the segments drawer: the segment's name, with a check mark on the chosen one. A tap
 * goes to the adapter's item click listener with the row's position.
 */
public class SegmentItem extends AbstractFlexibleItem<SegmentItem.SegmentViewHolder> {

    public Segment segment;
    public boolean selected;

    public SegmentItem(Segment segment) {
        this.segment = segment;
    }

    public Segment getSegment() {
        return segment;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.pipelines_section_item;
    }

    @Override
    public SegmentViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SegmentViewHolder(view);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SegmentViewHolder holder, int position, List<Object> payloads) {
        // The adapter's listener is read at bind time, so a listener set after this row was bound
        // reaches it only on its next bind.
        holder.bind(segment, selected, adapter.mItemClickListener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SegmentItem && segment.getId() == ((SegmentItem) o).segment.getId();
    }

    @Override
    public int hashCode() {
        return segment.getId();
    }

    public static class SegmentViewHolder extends RecyclerView.ViewHolder {
        public final TextView value;
        public final ImageView check;

        public SegmentViewHolder(View view) {
            super(view);
            value = view.findViewById(R.id.value);
            check = view.findViewById(R.id.ib_check);
        }

        public void bind(Segment segment, boolean selected, FlexibleAdapter.OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, so it stays right after rows
                    // move. It can be NO_POSITION (-1) while the row is being removed, and it is
                    // passed on unchanged.
                    onItemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
            check.setVisibility(selected ? View.VISIBLE : View.GONE);
            value.setText(segment.getName());
        }
    }
}
