/*
 * An adapter creates this holder once per row view, then sets the caption text through the public
 * field.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviren.mobile.R;

/**
 * Section header row of a contact's chats, showing the section caption.
 */
public class AmoChatsContactHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_section_title)
    public TextView tvCaption;

    public AmoChatsContactHeaderViewHolder(View itemView) {
        super(itemView);
        // Fills tvCaption from itemView; the field stays null until this runs.
        ButterKnife.bind(this, itemView);
    }
}
