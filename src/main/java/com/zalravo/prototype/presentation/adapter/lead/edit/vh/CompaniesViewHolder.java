package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Row showing the companies an entity is linked to in its value text.
 */
public class CompaniesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.value)
    public TextView value;

    public CompaniesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
