/*
 * Row that shows a caption and a value from a Triple and copies a third string when tapped.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.DimensionUtils2;

import kotlin.Triple;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviren.mobile.R;

public class ItemIdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.caption)
    public TextView caption;

    @BindView(R.id.value)
    public TextView value;

    public ItemIdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Triple<String, String, String> tripleTextItem) {
        caption.setText(tripleTextItem.getFirst());
        value.setText(tripleTextItem.getSecond());

        // A plain click, not a long press, does the copy. The copied text is the Triple's third
        // element, which can differ from the second one shown on screen.
        itemView.setOnClickListener(view -> {
            DimensionUtils2.copyToClipboard(itemView.getContext(), tripleTextItem.getThird());
        });
    }

}
