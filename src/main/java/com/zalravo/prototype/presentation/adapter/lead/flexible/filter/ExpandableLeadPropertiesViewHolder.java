package com.zalravo.prototype.presentation.adapter.lead.flexible.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import eu.davidea.viewholders.ExpandableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

class ExpandableLeadPropertiesViewHolder extends ExpandableViewHolder {

    @BindView(R.id.filter_name)
    public TextView filterName;

    @BindView(R.id.iv_arrow)
    public AppCompatImageView arrow;


    public ExpandableLeadPropertiesViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        super(view, adapter, false);
        ButterKnife.bind(this, view);
    }

    public void bindData(String name, boolean isSelected) {
        filterName.setText(name);

        // The arrow is turned over while this group is expanded in the adapter
        arrow.setRotation(mAdapter.isExpanded(getFlexibleAdapterPosition()) ? 180 : 0);

        itemView.setOnClickListener(view -> {
            toggleExpansion();
            // updateArrow runs after toggleExpansion() returns, so it reads the expansion state as it stands
            // after that call.
            updateArrow();
        });
    }

    public final void updateArrow() {
        // The angle is 180 when expanded and 0 otherwise. It is animated here, unlike the instant
        // setRotation used in bindData.
        int deg = mAdapter.isExpanded(getFlexibleAdapterPosition()) ? 180 : 0;
        arrow.animate().rotation(deg).start();
    }
}
