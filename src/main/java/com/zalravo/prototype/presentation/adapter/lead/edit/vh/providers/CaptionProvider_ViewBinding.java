/*
 * Sets and clears the caption field of a CaptionProvider: the constructor looks up the required
 * caption view, and unbind nulls it, which is allowed only once.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class CaptionProvider_ViewBinding implements Unbinder {
    public CaptionProvider target;

    public CaptionProvider_ViewBinding(CaptionProvider target, View source) {
        this.target = target;

        target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    }

    @Override
    public void unbind() {
        CaptionProvider target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.caption = null;
    }
}
