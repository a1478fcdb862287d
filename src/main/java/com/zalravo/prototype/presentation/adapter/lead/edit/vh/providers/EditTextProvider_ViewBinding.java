/*
 * Sets and clears the caption, value and error fields of an EditTextProvider. Caption and value
 * are required, so the constructor throws if either id is absent.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.EditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

public class EditTextProvider_ViewBinding implements Unbinder {
    public EditTextProvider target;

    public EditTextProvider_ViewBinding(EditTextProvider target, View source) {
        this.target = target;

        target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextInputLayout.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", EditText.class);
        // Optional lookup: if the layout has no error view, error stays null and getError then
        // returns null.
        target.error = Utils.findOptionalViewAsType(source, R.id.error, "field 'error'", TextView.class);
    }

    @Override
    public void unbind() {
        EditTextProvider target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.caption = null;
        target.value = null;
        target.error = null;
    }
}
