/*
 * Fills a date filter row holder's four views from its item layout: the day-count input, the texts
 * on either side of it and the check mark. Each view is fetched from source by id as the stated
 * class, and the quoted field name labels the lookup. The holder is kept in target, and unbind
 * leaves its fields set.
 */
package com.zalravo.prototype.presentation.view.view.filter;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.EditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class DateNDayBeforeViewHolder_ViewBinding implements Unbinder {
    public DateNDayBeforeViewHolder target;

    public DateNDayBeforeViewHolder_ViewBinding(DateNDayBeforeViewHolder target, View source) {
        this.target = target;

        target.nDayBefore = ViewFinder.findRequiredViewAsType(source, R.id.n_day_before, "field 'nDayBefore'", EditText.class);
        target.leftText = ViewFinder.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        target.rightText = ViewFinder.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.checkButton = ViewFinder.findRequiredViewAsType(source, R.id.ib_date_range_check, "field 'checkButton'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
