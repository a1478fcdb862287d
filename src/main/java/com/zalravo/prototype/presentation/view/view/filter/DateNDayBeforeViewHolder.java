package com.zalravo.prototype.presentation.view.view.filter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.EditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Row of the "N days before" date filter: the number of days between two labels, and a tick when
 * the value is selected.
 */
public class DateNDayBeforeViewHolder extends RecyclerView.ViewHolder {

    public DateNDayBeforeViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @BindView(R.id.n_day_before)
    public EditText nDayBefore;
    @BindView(R.id.left_text)
    public TextView leftText;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.ib_date_range_check)
    public ImageView checkButton;
}
