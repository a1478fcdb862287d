/*
 * Binding base shared through inheritance by the one-lead and the many-lead contact bindings. Its
 * constructor looks up the company name text view, R.id.tv_company_item_name, in the given view,
 * and unbind does nothing.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class ContactAdapter$NullContentHideVieHolder_ViewBinding implements Unbinder {
    public ContactAdapter$NullContentHideVieHolder_ViewBinding(ContactAdapter$NullContentHideVieHolder holder, View view) {
        TextView companyName = ViewFinder.findRequiredViewAsType(view, R.id.tv_company_item_name, "field 'companyName'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
