/*
 * Connects a LinkedEntityFlexibleItemViewHolder to its item view. The constructor finds the
 * caption and value text views and the navigation image inside the source view, and assigns them
 * to the holder's fields. unbind sets those fields back to null. It may run only once per binding:
 * it drops the holder reference, so a second call throws IllegalStateException.
 */
package com.zalravo.prototype.presentation.modules.card.invoices.section.linked.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class LinkedEntityFlexibleItemViewHolder_ViewBinding implements Unbinder {
    public LinkedEntityFlexibleItemViewHolder holder;

    public LinkedEntityFlexibleItemViewHolder_ViewBinding(LinkedEntityFlexibleItemViewHolder holder, View source) {
        this.holder = holder;
        holder.caption = ViewFinder.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
        holder.value = ViewFinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        holder.ivNav = ViewFinder.findRequiredViewAsType(source, R.id.iv_navigate, "field 'ivNav'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        LinkedEntityFlexibleItemViewHolder holder = this.holder;
        if (holder != null) {
            this.holder = null;
            holder.caption = null;
            holder.value = null;
            holder.ivNav = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
