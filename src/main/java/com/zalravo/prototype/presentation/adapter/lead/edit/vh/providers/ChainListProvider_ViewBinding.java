/*
 * Sets the caption, list container and error views of a ChainListProvider from a source view, and
 * clears them in unbind. All three ids are required, so a layout missing any of them makes the
 * constructor throw instead of leaving a field null.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class ChainListProvider_ViewBinding implements Unbinder {
    public ChainListProvider target;

    public ChainListProvider_ViewBinding(ChainListProvider target, View source) {
        this.target = target;

        target.mCaption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'mCaption'", TextView.class);
        // mValue is the LinearLayout with the parent_list id, not a text view.
        target.mValue = Utils.findRequiredViewAsType(source, R.id.parent_list, "field 'mValue'", LinearLayout.class);
        target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    }

    @Override
    public void unbind() {
        ChainListProvider target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCaption = null;
        target.mValue = null;
        target.mError = null;
    }
}
