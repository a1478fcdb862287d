package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A dashboard widget's view: its title, its content, the progress and retry controls and the
 * placeholder shown in place of data. Its binding (and each subclass's) sets the views on
 * construction; bind hands it the widget's data.
 */
public class DashboardWidgetViewHolder<T> extends RecyclerView.ViewHolder {

    public ViewGroup contentContainer;
    public TextView title;
    public TextView mockTitle;
    public View placeholder;
    public View placeholderIcon;
    public View placeholderText;
    public ProgressBar progress;
    public AppCompatImageView retry;
    public ViewGroup placeholderContainer;

    public T item;

    public DashboardWidgetViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(T item) {
        this.item = item;
    }
}
