/*
 * Binding for the header holder: the constructor looks up the required header text view,
 * R.id.text_header, in the given view and does not store it on the holder, and unbind does
 * nothing.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.view.View;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class ContactAdapter$HeaderHolder_ViewBinding implements Unbinder {
    public ContactAdapter$HeaderHolder_ViewBinding(ContactAdapter$HeaderHolder holder, View view) {
        TextView header = ViewFinder.findRequiredViewAsType(view, R.id.text_header, "field 'header'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
