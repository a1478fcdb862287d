/*
 * Passes each query from onQueryChanged through filterSubject's chain, where the filtering lambda
 * runs on the io scheduler and its result is applied on the main thread by setting filteredItems
 * and filter together and redrawing the list. getItemCount and onBindViewHolder read from items
 * while filter is empty and from filteredItems otherwise, and onBindViewHolder maps each shown row
 * back to its index in items. A tap toggles that index and the holder asks the adapter, through
 * onResult, to redraw its row.
 */
package com.zalravo.prototype.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.rj0.b;
import caltarex.zi0.e;

import app.callback.BooleanCallback;
import shared.holders.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Multi-select list with a text filter. Selection is kept as indices into items in selectedPositions, a
 * list the caller owns and the holders edit in place.
 */
public class GenericMultipleValueRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BooleanCallback<Integer> {
    public List<T> items;
    public List<T> filteredItems;
    public List<Integer> selectedPositions;
    /**
     * Starts empty, so filteredItems, null until the first filter result arrives, is not read
     * before then.
     */
    public String filter = "";
    public b<String> filterSubject;

    public GenericMultipleValueRecyclerViewAdapter(List<T> items, List<Integer> selectedItems) {
        this.items = items;
        this.selectedPositions = selectedItems;
        filterSubject = b.i1();
        filterSubject
                .o(500L, TimeUnit.MILLISECONDS)
                .D0(rx.schedulers.Schedulers.io())
                .a1(e.U(items), (s, list) -> {
                    // An empty query yields the whole list; otherwise only items whose toString
                    // contains the query, ignoring case, are kept, in their original order.
                    // Example: Apple, Banana, Cherry with query "AN" gives Banana only.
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
                }, e1 -> {
                });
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
        // While filtering, a shown row differs from the item's place in items, so the index is
        // looked up: with filter "an" over Apple, Banana, Cherry, row 0 shows Banana and gets
        // index 1. Equal items all map to the first match.
        int index = TextUtils.isEmpty(filter) ? position : items.indexOf(item);
        ((GenericMultiSelectViewHolder) holder).itemIndex = index;
        ((GenericMultiSelectViewHolder) holder).bind(item, selectedPositions.contains(index));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_single_item, parent, false);
        return new GenericMultiSelectViewHolder<T>(itemView, selectedPositions, this);
    }

    public void onQueryChanged(CharSequence query) {
        filterSubject.onNext(query.toString());
    }

    @Override
    public void onResult(Integer integer) {
        notifyItemChanged(integer);
    }

    public static class GenericMultiSelectViewHolder<T> extends BaseViewHolder<T> implements View.OnClickListener {
        public Context context;
        @BindView(R.id.value)
        public TextView value;
        @BindView(R.id.ib_check)
        public ImageView check;
        public List<Integer> selected;
        public BooleanCallback<Integer> listener;
        public int itemIndex;

        public GenericMultiSelectViewHolder(View itemView, List<Integer> selected, BooleanCallback<Integer> listener) {
            super(itemView);
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.selected = selected;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (selected.contains(itemIndex)) {
                // The cast makes remove drop the value itemIndex rather than the element at that
                // list position.
                selected.remove((Integer) itemIndex);
            } else {
                selected.add(itemIndex);
            }
            // pos is the shown row, so the adapter redraws exactly the tapped row with its new
            // check state.
            listener.onResult(pos);
        }

        public void bind(T object, boolean selected) {
            super.bind(object);
            // INVISIBLE rather than GONE keeps the space the check takes in the layout whether or
            // not the row is selected.
            check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            value.setText(object.toString());
        }
    }
}
