package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviren.mobile.R;

/**
 * Caption row of an edit list (a section title or an "add ..." row).
 */
public class CaptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.caption)
    public TextView tvCaption;

    public CaptionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setCaption(String caption) {
        tvCaption.setText(caption);
    }
}
