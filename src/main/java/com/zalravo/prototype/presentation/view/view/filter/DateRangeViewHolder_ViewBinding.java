/*
 * Assigns the date range holder's check mark and value text by fetching each view from source by
 * id as the stated class. target keeps the holder, and unbind leaves both fields set.
 */
package com.zalravo.prototype.presentation.view.view.filter;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class DateRangeViewHolder_ViewBinding implements Unbinder {
    public DateRangeViewHolder target;

    public DateRangeViewHolder_ViewBinding(DateRangeViewHolder target, View source) {
        this.target = target;

        target.checkButton = ViewFinder.findRequiredViewAsType(source, R.id.ib_date_range_check, "field 'checkButton'", ImageView.class);
        target.value = ViewFinder.findRequiredViewAsType(source, R.id.date_range_value, "field 'value'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
