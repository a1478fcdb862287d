/*
 * Row that shows one custom field as a caption and its first value. bind fills both texts, sets
 * padding from dimension resources and makes a long press copy the shown value to the clipboard.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.DimensionUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class BasePositionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.caption)
    public TextView caption;

    @BindView(R.id.value)
    public TextView value;

    public BasePositionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(BaseCustomFieldModel model) {
        float horizontalMargin = itemView.getResources().getDimension(R.dimen.activity_horizontal_margin);
        float topPadding = itemView.getResources().getDimension(R.dimen.list_top_padding);

        final String option;
        if (model != null && model.getName() != null) {
            String trim = model.getName();
            // Only the first entry of the field's value list is shown and copied, so the list must
            // hold at least one value.
            option = model.getBaseCustomFieldValueModels().get(0).getValue();
            caption.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);
            itemView.setPadding((int) horizontalMargin, (int) topPadding, (int) horizontalMargin, (int) topPadding);
            caption.setText(trim);
            value.setText(option);
        } else {
            // With no model or no name, only the value text is cleared. Caption text, visibility
            // and padding keep whatever an earlier bind set on this recycled holder, and a long
            // press copies an empty string.
            option ="";
            value.setText("");
        }

        itemView.setOnLongClickListener(view -> {
            DimensionUtils2.copyToClipboard(itemView.getContext(), option);
            return true;
        });
    }
}
