/*
 * Binds a CompanyViewHolder to its item view. It looks up ten required views, and a missing id
 * makes the constructor throw. It then reads two dimensions as pixel sizes. Unbind only drops this
 * binding's reference to the holder and throws if called a second time.
 */
package com.zalravo.prototype.presentation.adapter.lead.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class CompanyViewHolder_ViewBinding implements Unbinder {
    public CompanyViewHolder target;

    public CompanyViewHolder_ViewBinding(CompanyViewHolder target, View source) {
        this.target = target;

        target.ivPhoneCall = Utils.findRequiredViewAsType(source, R.id.iv_phone_call, "field 'ivPhoneCall'", AppCompatImageView.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", AppCompatImageView.class);
        target.circleAvatar = Utils.findRequiredViewAsType(source, R.id.circle_avatar_contact, "field 'circleAvatar'", AppCompatImageView.class);
        // The name text comes from the view with id value. The container field below is kept as a
        // plain View, with no type check.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.value, "field 'tvName'", TextView.class);
        target.customFieldsContainer = Utils.findRequiredViewAsType(source, R.id.custom_fields_container, "field 'customFieldsContainer'", LinearLayout.class);
        target.actionsContainer = Utils.findRequiredViewAsType(source, R.id.actions_container, "field 'actionsContainer'", ViewGroup.class);
        target.valueContainer = Utils.findRequiredViewAsType(source, R.id.valueContainer, "field 'valueContainer'", RelativeLayout.class);
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.navigate = Utils.findRequiredViewAsType(source, R.id.iv_navigate, "field 'navigate'", AppCompatImageView.class);
        target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", AppCompatImageView.class);

        // The dimensions are read after all lookups, so a failed lookup leaves them unset.
        Resources res = source.getContext().getResources();
        target.actionContainerWidth = res.getDimensionPixelSize(R.dimen.actions_container_width);
        target.imagePadding = res.getDimensionPixelSize(R.dimen.image_padding);
    }

    @Override
    public void unbind() {
        // The holder's view fields and dimension ints keep their values; only this binding lets go
        // of the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
