package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.DashboardWidgetDelegate;

import butterknife.ButterKnife;

/**
 * A dashboard row that shows one widget in its list (recyclerView): the delegate set on it
 * inflates the widget's layout and makes its holder, and bind hands that holder the widget's data.
 * Subclasses set their delegate once in initDelegate, or on each bind in onBind.
 */
public class DashboardWidgetWrapperViewHolder<T> extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public int padding;
    public int leftRightAdd;

    public DashboardWidgetDelegate<T> delegate;
    public T item;

    public DashboardWidgetWrapperViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The left and right sides get the additional padding on top of the common one.
        recyclerView.setPadding(padding + leftRightAdd, padding, padding + leftRightAdd, padding);
        initDelegate();
    }

    /**
     * Called once from the constructor; the default sets no delegate.
     */
    public void initDelegate() {
    }

    /**
     * Called on each bind before the widget is shown; the default does nothing.
     */
    public void onBind() {
    }

    public ViewGroup getContainer() {
        return recyclerView;
    }

    public void setDelegate(DashboardWidgetDelegate<T> delegate) {
        this.delegate = delegate;
        recyclerView.setAdapter(new WidgetAdapter());
    }

    public void bind(T item) {
        this.item = item;
        onBind();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The list's one row: the widget, once there is data to show.
     */
    private class WidgetAdapter extends RecyclerView.Adapter<DashboardWidgetViewHolder<T>> {

        @NonNull
        @Override
        public DashboardWidgetViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutResId(), parent, false);
            return delegate.createViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull DashboardWidgetViewHolder<T> holder, int position) {
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return item == null ? 0 : 1;
        }
    }
}
