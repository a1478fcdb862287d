/*
 * Row that shows the responsible user for an entity. bind stores the entity, sets a fixed caption
 * from string resources, writes the user's name as the value and makes a long press copy that
 * name.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.DimensionUtils2;
import app.chat.icons.ResourceUtils;
import app.messenger.ResponsibleEntity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.account.UserAccountModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class BaseResponsibleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.caption)
    public TextView caption;
    @BindView(R.id.value)
    public TextView value;

    /**
     * Holds the entity from the last bind call and is replaced on each rebind.
     */
    public ResponsibleEntity model;

    public BaseResponsibleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final ResponsibleEntity model) {
        this.model = model;
        caption.setText(ResourceUtils.getString(R.string.responsible));
        final String name;

        // model must be non-null here. Only a missing responsible user is handled, and then an
        // empty string is shown and copied.
        UserAccountModel userAccountModel = model.getResponsibleUser();

        if (userAccountModel != null) {
            name = userAccountModel.getName();
        } else {
            name = "";
        }
        value.setText(name);
        itemView.setOnLongClickListener(view -> {
            DimensionUtils2.copyToClipboard(itemView.getContext(), name);
            return true;
        });
    }
}
