package com.zalravo.prototype.presentation.adapter.lead.list.filter;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class FilterGenericViewHolder_ViewBinding implements Unbinder {
    public FilterGenericViewHolder target;

    public FilterGenericViewHolder_ViewBinding(FilterGenericViewHolder target, View source) {
        this.target = target;

        target.textValue = Utils.findRequiredViewAsType(source, R.id.filter_value, "field 'textValue'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterGenericViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textValue = null;
        target.title = null;
    }
}
