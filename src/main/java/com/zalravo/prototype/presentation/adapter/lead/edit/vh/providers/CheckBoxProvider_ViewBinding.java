/*
 * Extends the caption binding to also set the check box value and error views of a
 * CheckBoxProvider. super binds caption first, then value and error are set; unbind works in
 * reverse, clearing value and error before the superclass clears caption.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class CheckBoxProvider_ViewBinding extends CaptionProvider_ViewBinding {
    /**
     * Kept apart from the inherited target so this unbind has its own already-cleared check before
     * calling super.
     */
    public CheckBoxProvider checkBoxProvider;

    public CheckBoxProvider_ViewBinding(CheckBoxProvider target, View source) {
        super(target, source);
        this.checkBoxProvider = target;

        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", CheckBox.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckBoxProvider target = checkBoxProvider;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        checkBoxProvider = null;

        target.value = null;
        target.error = null;

        super.unbind();
    }
}
