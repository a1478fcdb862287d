/*
 * Binding for the many-lead contact holder: the parent binding first looks up the company name
 * view, then this constructor looks up the contact name text view by R.id.tv_contact_item_name.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.view.View;

import app.binding.ViewFinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class ContactAdapter$ManyLeadContactViewHolder_ViewBinding extends ContactAdapter$NullContentHideVieHolder_ViewBinding {
    public ContactAdapter$ManyLeadContactViewHolder_ViewBinding(ContactAdapter$ManyLeadContactViewHolder holder, View view) {
        // Java requires this call first, and it performs the company name lookup that is shared
        // with the one-lead binding.
        super(holder, view);
        TextView contactName = ViewFinder.findRequiredViewAsType(view, R.id.tv_contact_item_name, "field 'contactName'", TextView.class);
        throw null;
    }
}
