/*
 * Fills the four view fields of ContactLeadHeaderViewHolder from the inflated header view, each
 * required by its id. The container is looked up as a plain View, and the description, count and
 * price are looked up as text views. The holder is kept in the holder field, and unbind does
 * nothing.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class ContactLeadHeaderFlexibleItem$ContactLeadHeaderViewHolder_ViewBinding implements Unbinder {
    public ContactLeadHeaderFlexibleItem.ContactLeadHeaderViewHolder holder;

    public ContactLeadHeaderFlexibleItem$ContactLeadHeaderViewHolder_ViewBinding(ContactLeadHeaderFlexibleItem.ContactLeadHeaderViewHolder holder, View view) {
        this.holder = holder;
        // Looked up without a target class because the container field is a plain View.
        holder.container = ViewFinder.findRequiredView(view, R.id.contact_lead_header_container, "field 'container'");
        holder.description = ViewFinder.findRequiredViewAsType(view, R.id.contact_lead_header_description, "field 'description'", TextView.class);
        holder.count = ViewFinder.findRequiredViewAsType(view, R.id.contact_lead_header_count, "field 'count'", TextView.class);
        holder.price = ViewFinder.findRequiredViewAsType(view, R.id.contact_lead_header_price, "field 'price'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
