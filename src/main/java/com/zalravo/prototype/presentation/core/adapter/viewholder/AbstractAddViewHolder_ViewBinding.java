/*
 * Fills the add row holder's title from the row's view and clears it on unbind. The lookup is
 * required, so a layout without that view fails when the binding is built.
 */
package com.zalravo.prototype.presentation.core.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class AbstractAddViewHolder_ViewBinding implements Unbinder {
    public AbstractAddViewHolder target;

    public AbstractAddViewHolder_ViewBinding(AbstractAddViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.add_contact_text, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        AbstractAddViewHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
