package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Editable row of a customer's next purchase date: a caption and the date value.
 */
public class EditNextPurchaseDateViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.caption)
    public TextView caption;

    @BindView(R.id.value)
    public TextView value;

    public EditNextPurchaseDateViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
