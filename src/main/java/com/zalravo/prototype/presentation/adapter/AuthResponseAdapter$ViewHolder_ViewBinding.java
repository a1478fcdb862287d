/*
 * Sets the holder's tvName to the TextView with id R.id.value inside source; Butter Knife's
 * findRequiredViewAsType throws if that view is missing or has another type.
 */
package com.zalravo.prototype.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class AuthResponseAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AuthResponseAdapter.ViewHolder target;

    public AuthResponseAdapter$ViewHolder_ViewBinding(AuthResponseAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.value, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
