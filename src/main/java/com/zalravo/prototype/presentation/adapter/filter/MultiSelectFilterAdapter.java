/*
 * Shows a list of filter values with a check mark on each selected one, and forwards row taps to
 * an outer FilterListener. The adapter is itself the listener handed to every item holder. A tap
 * goes from the holder to the adapter's onValueSelected and then to the outer listener, and a full
 * redraw follows that picks up any selection change the outer listener made. A null list gives one
 * placeholder row and an empty list gives one footer row.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import common.filter.FilterListener;
import app.filtering.value.FilterValue;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;

public class MultiSelectFilterAdapter<T extends FilterValue> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FilterListener {
    public List<T> items;
    public FilterListener listener;

    public MultiSelectFilterAdapter(List<T> items, FilterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type doubles as list state: -2 for a null list, -1 for an empty one, and
        // otherwise the position itself. Each real row therefore has its own type, and
        // onCreateViewHolder treats any value other than -1 and -2 as an item.
        if (items == null) return -2;
        if (items.isEmpty()) return -1;
        return position;
    }

    @Override
    public void onValueSelected(FilterValue value) {
        if (listener != null) {
            listener.onValueSelected(value);
        }
        // Redraws every row even when there is no outer listener, so the check marks follow
        // whatever isSelected now returns.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false));
        } else if (viewType == -2) {
            return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.space_placeholder, parent, false));
        } else
            return new MultiSelectFilterViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_select_list_section_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MultiSelectFilterViewHolderItem) {
            ((MultiSelectFilterViewHolderItem) holder).bind(items.get(position));
        } else if (holder instanceof PlaceholderViewHolder) {
            ((PlaceholderViewHolder) holder).show();
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public int getItemCount() {
        // One row stands in for a null or empty list. With three values the count is 3, and
        // positions 0 to 2 map straight to items.
        if (items == null || items.isEmpty()) return 1;
        return items.size();
    }

    public static class MultiSelectFilterViewHolderItem extends RecyclerView.ViewHolder implements FilterListener {
        @BindView(R.id.value)
        public TextView itemName;
        @BindView(R.id.ib_check)
        public ImageView checkButton;
        public FilterListener listener;

        public MultiSelectFilterViewHolderItem(View itemView, FilterListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bind(FilterValue value) {
            itemName.setText(value.getName());
            // Each bind sets the normal style on the current typeface, because a holder is reused
            // for different values.
            itemName.setTypeface(Typeface.create(itemName.getTypeface(), Typeface.NORMAL));
            if (value.isSelected()) {
                checkButton.setVisibility(View.VISIBLE);
            } else {
                checkButton.setVisibility(View.INVISIBLE);
            }
            // The click listener is replaced on each bind, so a reused holder reports the value it
            // now shows rather than an earlier one.
            itemView.setOnClickListener(v -> onValueSelected(value));
        }

        @Override
        public void onValueSelected(FilterValue value) {
            // Relies on a non-null listener; the adapter passes itself when it creates this
            // holder.
            listener.onValueSelected(value);
        }

        @Override
        public void onDismiss() {
            listener.onDismiss();
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }

        public void show() {
            itemView.setVisibility(View.VISIBLE);
        }
    }

}
