package com.zalravo.prototype.presentation.modules.dashboard.adapter.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * The dashboard's header: the company title, the search bar and the filter controls. Its binding
 * wires the controls' clicks to the handlers below, which hand them on to the listener that made
 * the header (the users filter, the period filter, and the today and yesterday presets).
 */
public class DashboardHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * What the header's controls open.
     */
    public interface OnFilterClickListener {
        void onSelFilterClick();

        void onTimeFilterClick();

        void onTodayFilterClick();

        void onYesterdayFilterClick();
    }

    public TextView companyTitle;
    public TextView all;
    public AppCompatImageView allImage;
    public LinearLayout calendarButton;
    public LinearLayout calendarButtonToday;
    public LinearLayout calendarButtonYesterday;
    public LinearLayout usersContainer;
    public AppCompatImageView calendarImage;
    public TextView period;
    public TextView periodToday;
    public TextView periodYesterday;
    public View headerContainer;
    public View searchContainer;
    public AppCompatImageView searchIcon;
    public TextView searchHint;
    public ImageView logoShadow;
    public ImageView appIc;

    public final OnFilterClickListener listener;

    public DashboardHeaderViewHolder(View itemView, OnFilterClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void onSelFilterClick() {
        listener.onSelFilterClick();
    }

    public void onTimeFilterClick() {
        listener.onTimeFilterClick();
    }

    public void onTodayFilterClick() {
        listener.onTodayFilterClick();
    }

    public void onYesterdayFilterClick() {
        listener.onYesterdayFilterClick();
    }
}
