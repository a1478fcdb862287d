/*
 * Shows a list of dashboard items, as section rows and plain rows, each with a check mark, and
 * narrows the list by a typed name query. submitQuery pushes text into searchSubject, and the
 * pipeline set up in the constructor filters items and hands the matching list and the query to a
 * callback that stores them and redraws. Each row lookup reads items while filterQuery is empty
 * and filteredItems otherwise, so count, type and binding stay on the same list. A tap on either
 * row kind flips that item's selection and calls the adapter's onClick, which redraws all rows.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.zi0.e;
import app.filtering.multiselect.DashboardItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MultiSelectGroupFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public List<? extends DashboardItem> items;
    /**
     * Null until the first query result arrives. It is only read while filterQuery is non-empty,
     * and it is set in the same callback as filterQuery.
     */
    public List<? extends DashboardItem> filteredItems;
    public caltarex.rj0.b<String> searchSubject;
    /**
     * Starts empty, so the unfiltered list is shown before any query is submitted.
     */
    public String filterQuery = "";

    public MultiSelectGroupFilterAdapter(List<? extends DashboardItem> items) {
        this.items = items;
        searchSubject = caltarex.rj0.b.i1();
        // Debounced search: filters the current list by name, case-insensitively
        searchSubject.o(500L, TimeUnit.MILLISECONDS)
                .D0(rx.schedulers.Schedulers.io())
                .a1(e.U(items), (s, item) -> {
                    // Matching is a substring test on lower-cased text. The query "ab" keeps
                    // "Cabin" and "ABC" but not "A b", and items without a name are skipped.
                    List<DashboardItem> filteredList = new ArrayList<>();
                    if (!s.isEmpty()) {
                        // Reads this.items when the filter runs rather than the list given at
                        // construction, so a list passed to setItems is the one searched.
                        for (DashboardItem iterator : this.items) {
                            String itemName = iterator.getName();
                            if (itemName == null) continue;
                            if (itemName.toLowerCase().contains(s.toLowerCase())) {
                                filteredList.add(iterator);
                            }
                        }
                    } else {
                        // An empty query returns the full list, and the empty string then stored
                        // in filterQuery makes every lookup use items again.
                        return new Pair<List<? extends DashboardItem>, String>(this.items, s);
                    }
                    return new Pair<List<? extends DashboardItem>, String>(filteredList, s);
                })
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(result -> {
                    // List and query are stored together, so filteredItems always matches the
                    // query that produced it.
                    filteredItems = result.first;
                    filterQuery = result.second;
                    notifyDataSetChanged();
                }, error -> {
                });
    }

    /**
     * Replaces the source list and redraws. While a query is active the rows still come from the
     * earlier filteredItems until the next query is submitted.
     */
    public void setItems(List<? extends DashboardItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<? extends DashboardItem> getItems() {
        return items;
    }

    public void submitQuery(CharSequence query) {
        // query must not be null, since toString is called on it.
        searchSubject.onNext(query.toString());
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 marks a section row; onCreateViewHolder gives any other type a plain item row.
        if (TextUtils.isEmpty(filterQuery)) {
            return items.get(position).getType();
        }
        return filteredItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == -1) {
            return new MultiSelectGroupFilterSectionViewHolder(inflater.inflate(R.layout.multi_select_list_section_item, parent, false), this);
        }
        return new MultiSelectGroupFilterItemViewHolder(inflater.inflate(R.layout.multi_select_list_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DashboardItem item;
        if (TextUtils.isEmpty(filterQuery)) {
            item = items.get(position);
        } else {
            item = filteredItems.get(position);
        }
        if (holder instanceof MultiSelectGroupFilterSectionViewHolder) {
            ((MultiSelectGroupFilterSectionViewHolder) holder).bind(item);
        }
        if (holder instanceof MultiSelectGroupFilterItemViewHolder) {
            ((MultiSelectGroupFilterItemViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        if (filterQuery.isEmpty()) {
            return items.size();
        } else {
            return filteredItems.size();
        }
    }

    @Override
    public void onClick(View view) {
        // Redraws every row after a holder has flipped its item's selection, so the section and
        // item check marks show the new state.
        notifyDataSetChanged();
    }

    public static class MultiSelectGroupFilterSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.value)
        public TextView groupName;
        @BindView(R.id.ib_check)
        public ImageView checkButton;
        public View.OnClickListener listener;
        public DashboardItem item;

        public MultiSelectGroupFilterSectionViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bind(DashboardItem item) {
            this.item = item;
            groupName.setText(item.getName());
            if (item.isSelected()) {
                checkButton.setVisibility(View.VISIBLE);
            } else {
                checkButton.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The selection is flipped on the bound item itself before the redraw, so the model
            // changes and the next bind shows the new mark.
            item.setSelected(!item.isSelected());
            listener.onClick(view);
        }
    }

    public static class MultiSelectGroupFilterItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.value)
        public TextView itemName;
        @BindView(R.id.ib_check)
        public ImageView checkButton;
        public View.OnClickListener listener;
        public DashboardItem item;

        public MultiSelectGroupFilterItemViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bind(DashboardItem item) {
            this.item = item;
            itemName.setText(item.getName());
            if (item.isSelected()) {
                checkButton.setVisibility(View.VISIBLE);
            } else {
                checkButton.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Same toggle as the section row; plain items and sections are flipped one at a time,
            // and a section tap does not change the items under it here.
            item.setSelected(!item.isSelected());
            listener.onClick(view);
        }
    }
}
