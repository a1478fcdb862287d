/*
 * The adapter sets the content through the public field itself; the holder has no bind logic.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Row holding a single left-aligned text.
 */
public class TemporaryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.left_text)
    public TextView leftText;

    public TemporaryViewHolder(View itemView) {
        super(itemView);
        // Binding here leaves leftText non-null for the adapter.
        ButterKnife.bind(this, itemView);
    }
}
