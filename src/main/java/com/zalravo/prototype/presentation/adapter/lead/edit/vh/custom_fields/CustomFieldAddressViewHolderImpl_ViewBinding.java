/*
 * Assigns the address holder's nine views, found by id in the given root view: five EditTexts for
 * the address parts, the country TextView and its container, the caption and the error view. The
 * holder reference is kept until unbind sets it to null, while the view fields on the holder stay
 * assigned.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class CustomFieldAddressViewHolderImpl_ViewBinding implements Unbinder {
    public CustomFieldAddressViewHolderImpl holder;

    public CustomFieldAddressViewHolderImpl_ViewBinding(CustomFieldAddressViewHolderImpl customFieldAddressViewHolderImpl, View view) {
        this.holder = customFieldAddressViewHolderImpl;
        customFieldAddressViewHolderImpl.address = ViewFinder.findRequiredViewAsType(view, R.id.address, "field 'address'", EditText.class);
        customFieldAddressViewHolderImpl.address2 = ViewFinder.findRequiredViewAsType(view, R.id.address2, "field 'address2'", EditText.class);
        customFieldAddressViewHolderImpl.city = ViewFinder.findRequiredViewAsType(view, R.id.city, "field 'city'", EditText.class);
        customFieldAddressViewHolderImpl.state = ViewFinder.findRequiredViewAsType(view, R.id.state, "field 'state'", EditText.class);
        customFieldAddressViewHolderImpl.zip = ViewFinder.findRequiredViewAsType(view, R.id.zip, "field 'zip'", EditText.class);
        // Country is requested as a plain TextView, unlike the five EditText parts above.
        customFieldAddressViewHolderImpl.tvCountry = ViewFinder.findRequiredViewAsType(view, R.id.country, "field 'tvCountry'", TextView.class);
        customFieldAddressViewHolderImpl.countryContainer = ViewFinder.findRequiredViewAsType(view, R.id.country_container, "field 'countryContainer'", ViewGroup.class);
        customFieldAddressViewHolderImpl.caption = ViewFinder.findRequiredViewAsType(view, R.id.caption, "field 'caption'", TextView.class);
        // The error view is requested as the project's own TextView class, not the Android widget.
        customFieldAddressViewHolderImpl.error = ViewFinder.findRequiredViewAsType(view, R.id.error, "field 'error'", com.zalravo.prototype.presentation.view.customviews.TextView.class);
    }

    @Override
    public void unbind() {
        this.holder = null;
    }
}
