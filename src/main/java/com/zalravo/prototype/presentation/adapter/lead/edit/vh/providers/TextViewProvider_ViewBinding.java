/*
 * Sets the caption, value and showMore fields of a TextViewProvider and clears them in unbind. All
 * three are required, so any layout used with TextViewProvider must carry the caption, value and
 * showMore ids.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class TextViewProvider_ViewBinding implements Unbinder {
    public TextViewProvider target;

    public TextViewProvider_ViewBinding(TextViewProvider target, View source) {
        this.target = target;

        target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        // showMore is required too, so a layout without it makes construction throw.
        target.showMore = Utils.findRequiredViewAsType(source, R.id.showMore, "field 'showMore'", TextView.class);
    }

    @Override
    public void unbind() {
        TextViewProvider target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.caption = null;
        target.value = null;
        target.showMore = null;
    }
}
