/*
 * Shows filter values in rows with a check mark on each selected value, and reports a tapped value
 * to the listener. Holders get the adapter's listener when they are created, so a listener set
 * later through setListener only reaches holders created after that. The adapter does no redraw of
 * its own after a tap; rows change only when notified from outside.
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

import com.zalravo.prototype.presentation.models.lead.DateModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;

public class SingleSelectFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<? extends FilterValue> items;
    public FilterListener listener;

    public SingleSelectFilterAdapter(List<? extends FilterValue> items, FilterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SingleSelectFilterViewHolder viewHolder = new SingleSelectFilterViewHolder(inflater.inflate(R.layout.multi_select_list_section_item, parent, false), listener);
        return viewHolder;
    }

    public FilterListener getListener() {
        return listener;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        SingleSelectFilterViewHolder viewHolder = (SingleSelectFilterViewHolder) holder;
        FilterValue item = items.get(position);
        viewHolder.bind(item);
    }

    @Override
    public int getItemCount() {
        // items must be non-null, and an empty list shows no rows because there is no placeholder
        // row.
        return items.size();
    }

    public static class SingleSelectFilterViewHolder extends RecyclerView.ViewHolder {

        public FilterListener listener;

        @BindView(R.id.value)
        public TextView valueText;
        @BindView(R.id.ib_check)
        public ImageView checkButton;

        public SingleSelectFilterViewHolder(View itemView, FilterListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bind(FilterValue value) {
            // A DateModel payload supplies its own name for the row title; any other payload falls
            // back to the filter value's name.
            Object item = value.getValue();
            if (item instanceof DateModel) {
                String valueTitle = ((DateModel) item).getName();
                valueText.setText(valueTitle);
            } else {
                valueText.setText(value.getName());
            }
            Typeface tf = valueText.getTypeface();
            // Keeps the current typeface but asks for the normal style on every bind, because the
            // holder is reused for different values.
            valueText.setTypeface(tf, Typeface.NORMAL);
            if (value.isSelected()) {
                checkButton.setVisibility(View.VISIBLE);
            } else {
                checkButton.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(v -> {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onValueSelected(value);
                }
            });
        }
    }
}
