/*
 * Row that displays a caption and value pair of strings and copies the value to the clipboard on a
 * long press.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ValuePair;

import app.chat.icons.DimensionUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DateCreatedViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.caption)
    public TextView caption;

    @BindView(R.id.value)
    public TextView value;

    public DateCreatedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The first element of the pair becomes the caption, and the second is both shown and copied.
     * The lambda captures the pair at bind time and reads it when the row is pressed.
     */
    public void bind(ValuePair<String, String> pair) {
        this.caption.setText(pair.getFirstValue());
        value.setText(pair.getSecondValue());

        itemView.setOnLongClickListener(view -> {
            DimensionUtils2.copyToClipboard(itemView.getContext(), pair.getSecondValue());
            return true;
        });
    }
}
