/*
 * A filterable single-choice list: queries from onQueryChanged run through filterSubject's chain,
 * the filter lambda runs on the io scheduler, and its result replaces filteredItems and filter
 * together on the main thread. selectedPosition is kept as an index into items, not a shown row,
 * so it holds across filtering. A tap sends the holder's item index to onResult, which moves the
 * check between rows and forwards the new index to the constructor's listener.
 */
package com.zalravo.prototype.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.rj0.b;
import caltarex.zi0.e;

import app.callback.BooleanCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GenericSingleValueRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BooleanCallback<Integer> {
    public List<T> items;
    public List<T> filteredItems;
    public int selectedPosition;
    public BooleanCallback<Integer> listener;
    /**
     * Starts empty, so filteredItems, null until the first filter result, is not read before it is
     * set.
     */
    public String filter = "";
    public b<String> filterSubject;

    public GenericSingleValueRecyclerViewAdapter(List<T> items, int selectedItem, BooleanCallback<Integer> listener) {
        this.items = items;
        this.selectedPosition = selectedItem;
        this.listener = listener;
        this.filterSubject = b.i1();
        filterSubject
                .o(500L, TimeUnit.MILLISECONDS)
                .D0(rx.schedulers.Schedulers.io())
                .a1(e.U(items), (s, list) -> {
                    // An empty query returns the whole list; otherwise only items whose toString
                    // contains the query, ignoring case, are kept, in their original order.
                    if (!s.isEmpty()) {
                        ArrayList<T> filteredList = new ArrayList<>();
                        for (T item : list) {
                            String titleValue = item.toString();
                            if (titleValue != null && titleValue.toLowerCase().contains(s.toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        return new Pair<List<T>, String>(filteredList, s);
                    }
                    return new Pair<List<T>, String>(list, s);
                })
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(pair -> {
                    filteredItems = pair.first;
                    filter = pair.second;
                    notifyDataSetChanged();
                }, e1 -> {});

    }

    public Integer positionOf(T item) {
        return items.indexOf(item);
    }

    @Override
    public void onResult(Integer integer) {
        // The old row is redrawn before selectedPosition changes and the new one after, so the
        // previous check clears; swapping the order would redraw only the new row.
        notifyShownItemChanged(selectedPosition);
        selectedPosition = integer;
        notifyShownItemChanged(selectedPosition);
        listener.onResult(selectedPosition);
    }

    private void notifyShownItemChanged(int index) {
        int position = index;
        // With a filter active, an index into items becomes the row where that item is shown.
        // Example: items A, B, C with B and C shown and index 2 gives filteredItems.indexOf(C) =
        // 1. An index of -1, or an item hidden by the filter, gives -1 and no redraw.
        if (!TextUtils.isEmpty(filter) && index >= 0 && index < items.size()) {
            position = filteredItems.indexOf(items.get(index));
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public static class GenericSingleSelectViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
        public T item;
        public Context context;
        @BindView(R.id.value)
        public TextView value;
        @BindView(R.id.ib_check)
        public ImageView check;
        @BindView(R.id.ib_loader)
        public ProgressBar progressBar;
        public BooleanCallback<Integer> listener;
        public GenericSingleValueRecyclerViewAdapter<T> adapter;

        public GenericSingleSelectViewHolder(View itemView, BooleanCallback<Integer> adapter, GenericSingleValueRecyclerViewAdapter<T> genericSingleValueSelectiveAdapter) {
            super(itemView);
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            this.listener = adapter;
            this.adapter = genericSingleValueSelectiveAdapter;
            itemView.setOnClickListener(this);
        }

        /**
         * GONE, not INVISIBLE, so unselected rows reserve no space for the check.
         */
        public void bind(T object, boolean selected) {
            check.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.item = object;
            value.setText(object.toString());
        }

        public T getItem() {
            return item;
        }

        @Override
        public void onClick(View v) {
            // Reports the item's index in items, not the shown row, so the selection stays valid
            // when the filter changes; equal items resolve to the first match.
            listener.onResult(adapter.positionOf(item));
        }
    }

    @Override
    public int getItemCount() {
        if (filter.isEmpty()) {
            return items.size();
        } else {
            return filteredItems.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item;
        if (TextUtils.isEmpty(filter)) {
            item = items.get(position);
        } else {
            item = filteredItems.get(position);
        }
        // Compares the item's index in items with selectedPosition, so the right row is checked
        // whether or not a filter is active.
        boolean isSelected = items.indexOf(item) == selectedPosition;
        ((GenericSingleSelectViewHolder) holder).bind(item, isSelected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_single_item, parent, false);
        return new GenericSingleSelectViewHolder<T>(itemView, this, this);
    }

    public void onQueryChanged(CharSequence query) {
        filterSubject.onNext(query.toString());
    }
}
