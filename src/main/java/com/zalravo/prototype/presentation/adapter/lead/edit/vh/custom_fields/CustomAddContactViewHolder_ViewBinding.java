/*
 * Assigns the caption TextView, found by id in the given root view, to the contact-add holder. The
 * holder reference is kept until unbind sets it to null, while the caption field on the holder
 * stays assigned.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class CustomAddContactViewHolder_ViewBinding implements Unbinder {
    public CustomAddContactViewHolder holder;

    public CustomAddContactViewHolder_ViewBinding(CustomAddContactViewHolder customAddContactViewHolder, View view) {
        this.holder = customAddContactViewHolder;
        customAddContactViewHolder.tvCaption = ViewFinder.findRequiredViewAsType(view, R.id.caption, "field 'tvCaption'", TextView.class);
    }

    @Override
    public void unbind() {
        this.holder = null;
    }
}
