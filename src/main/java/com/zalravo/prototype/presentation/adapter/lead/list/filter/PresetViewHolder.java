/*
 * Shows one saved filter preset as a row: its name in normal weight, a check mark when selected,
 * and an optional divider. A click sends the filter and the row's current adapter position to the
 * FilterActionListener. bind runs bindPreset first and then sets the divider's visibility.
 */
package com.zalravo.prototype.presentation.adapter.lead.list.filter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.filtermodel.Filter;
import app.listeners.FilterActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class PresetViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.value)
    public TextView value;

    @BindView(R.id.ib_check)
    public ImageView check;

    @BindView(R.id.divider_pipeline)
    public View underLine;

    public FilterActionListener listener;

    public PresetViewHolder(View itemView, FilterActionListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void bindPreset(Filter value) {
        // On null nothing is changed, so a reused row keeps its earlier text, check state and
        // click listener.
        if (value != null) {
            if (value.isSelected()) {
                check.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the space the check takes in the layout, so the row does not
                // shift when selection changes.
                check.setVisibility(View.INVISIBLE);
            }

            // Resets the style to NORMAL on the current typeface, so any bold or italic style set
            // earlier on this reused view is dropped.
            this.value.setTypeface(Typeface.create(this.value.getTypeface(), Typeface.NORMAL));
            this.value.setText(value.getFilterName());
            // The position is read at click time, not bind time, so it follows moved items; it can
            // be NO_POSITION (-1) while the row is being removed.
            itemView.setOnClickListener(view -> listener.onPresetClicked(value, getAdapterPosition()));
        }
    }

    /** Shows the filter with its check mark; the divider is hidden under the last row. */
    public void bind(Filter filter, boolean isActive, boolean hideUnderline) {
        bindPreset(filter);
        // underLine may be null because the binding looks divider_pipeline up without requiring
        // it.
        if (underLine != null) {
            underLine.setVisibility(hideUnderline ? View.GONE : View.VISIBLE);
        }
    }
}
