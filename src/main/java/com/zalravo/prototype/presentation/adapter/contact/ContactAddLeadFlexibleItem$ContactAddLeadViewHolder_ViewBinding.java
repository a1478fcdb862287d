/*
 * Wires the add-lead row's holder. The AbstractAddViewHolder binding first runs on the same holder
 * and view. Then this binding keeps the holder and assigns its title field from the view with id
 * R.id.add_contact_text.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.view.View;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.core.adapter.viewholder.AbstractAddViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class ContactAddLeadFlexibleItem$ContactAddLeadViewHolder_ViewBinding extends AbstractAddViewHolder_ViewBinding {
    /**
     * The holder passed to the constructor, kept after its title field has been set.
     */
    public ContactAddLeadFlexibleItem.ContactAddLeadViewHolder holder;

    public ContactAddLeadFlexibleItem$ContactAddLeadViewHolder_ViewBinding(ContactAddLeadFlexibleItem.ContactAddLeadViewHolder holder, View view) {
        super(holder, view);
        this.holder = holder;
        holder.title = ViewFinder.findRequiredViewAsType(view, R.id.add_contact_text, "field 'title'", TextView.class);
    }
}
