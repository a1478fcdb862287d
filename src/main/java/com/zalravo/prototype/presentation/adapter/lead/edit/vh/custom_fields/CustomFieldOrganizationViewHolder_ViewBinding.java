/*
 * Looks up the EditText under the address id into a local variable, then executes throw null,
 * which throws NullPointerException. Constructing this binding therefore never completes. unbind
 * does nothing.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields;

import android.view.View;
import android.widget.EditText;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class CustomFieldOrganizationViewHolder_ViewBinding implements Unbinder {
    public CustomFieldOrganizationViewHolder_ViewBinding(CustomFieldOrganizationViewHolder customFieldOrganizationViewHolder, View view) {
        EditText name = ViewFinder.findRequiredViewAsType(view, R.id.address, "field 'name'", EditText.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
