/*
 * Shows a row captioned with the add-another-contact string, and lets one of two setters decide
 * what a tap on the whole row does. With rights, a tap hides the keyboard and asks the given model
 * to add an entry at this holder's current adapter position. Without rights, a tap only shows a
 * no-rights toast.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.expandable.ExpandableModelItem;
import app.profile.ElementModelItem;
import app.chat.icons.ActivityUtils;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.obviren.mobile.R;

public class CustomAddContactViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.caption)
    public TextView tvCaption;

    public CustomAddContactViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        tvCaption.setText(ResourceUtils.getString(R.string.action_add_another_contact));
    }

    /**
     * Each setter call replaces the row's click listener, so whichever setter runs last decides
     * the tap behaviour. The adapter is handed on to addEditModel together with the position.
     */
    public <T extends CompanyModel> void setEditModelAddListener(final ExpandableModelItem<T> editModel, boolean hasRights, final RecyclerView.Adapter adapter) {
        if (hasRights) {
            itemView.setOnClickListener(view -> {
                // The view's Context is cast to Activity, so a row whose Context is not an
                // Activity throws ClassCastException on tap.
                ActivityUtils.hideKeyboard((Activity) view.getContext());
                // getAdapterPosition is read when the tap happens, not when the listener is set,
                // so it reflects any moves made since binding.
                editModel.addEditModel(getAdapterPosition(), adapter);
            });
        } else {
            itemView.setOnClickListener(view -> ToastUtils.showToast(R.string.no_rights_contact_add, itemView.getContext()));
        }
    }

    public void setAddItemClickListener(final ElementModelItem<?, ? extends CompanyModel> editModel, boolean hasRight) {
        if (hasRight) {
            itemView.setOnClickListener(view -> {
                ActivityUtils.hideKeyboard((Activity) view.getContext());
                editModel.addItem(getAdapterPosition());
            });
        } else {
            itemView.setOnClickListener(v -> ToastUtils.showToast(R.string.no_rights_contact_add, itemView.getContext()));
        }
    }

}
