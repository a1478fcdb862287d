/*
 * Row holder for one date range choice in a filter list. The constructor binds the check mark and
 * value views; bind shows the range name, marks the row when its item is selected and reports taps
 * to the listener.
 */
package com.zalravo.prototype.presentation.view.view.filter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.filtering.date.FilterValueItem;
import common.listeners.FilterValueClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.lead.DateModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DateRangeViewHolder extends RecyclerView.ViewHolder {
    public FilterValueClickListener listener;

    public DateRangeViewHolder(View view, FilterValueClickListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        this.listener = listener;
    }

    @BindView(R.id.ib_date_range_check)
    public ImageView checkButton;
    @BindView(R.id.date_range_value)
    public TextView value;

    public void bind(final FilterValueItem valueItem) {
        DateModel dateRange = valueItem.getValue();

        // Text is cleared when the item carries no value, so a recycled row shows no old name.
        if (dateRange != null) {
            value.setText(dateRange.getName());
        } else {
            value.setText("");
        }

        // INVISIBLE rather than GONE keeps the check mark's space, so the text does not shift
        // between selected and unselected rows.
        if (valueItem.isSelected()) {
            checkButton.setVisibility(View.VISIBLE);
        } else {
            checkButton.setVisibility(View.INVISIBLE);
        }

        // The click listener is replaced on every bind, so a recycled row reports its current
        // item; if the listener is null at tap time, the tap does nothing.
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(itemView, valueItem);
            }
        });
    }
}
