/*
 * Gives the same searchable multi-select list as its base, but plain item rows use a layout with a
 * colour mark filled from the item's colour. Section rows, filtering, selection toggling and
 * redraws all come from the base. onCreateViewHolder only swaps the item holder, and it passes the
 * adapter as the click listener so that taps still end in a full redraw.
 */
package com.zalravo.prototype.presentation.adapter.filter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.ColorResolver;
import common.selection.ColorDashboardItem;
import app.filtering.multiselect.DashboardItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviren.mobile.R;

import java.util.List;

public class MultiSelectGroupFilterAdapterWithColor extends MultiSelectGroupFilterAdapter {
    public MultiSelectGroupFilterAdapterWithColor(List<? extends DashboardItem> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == -1) {
            return new MultiSelectGroupFilterAdapter.MultiSelectGroupFilterSectionViewHolder(inflater.inflate(R.layout.multi_select_list_section_item, parent, false), this);
        }
        return new MultiSelectFilterViewHolderItemWithColor(inflater.inflate(R.layout.multi_select_list_item_with_color, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binds the row from the same list as getItemCount and getItemViewType (the
        // filtered one while a query is set); the colour row's own bind adds its mark.
        super.onBindViewHolder(holder, position);
    }

    public static class MultiSelectFilterViewHolderItemWithColor extends MultiSelectGroupFilterItemViewHolder {

        @BindView(R.id.multi_select_color_mark)
        public ImageView imageView;

        public MultiSelectFilterViewHolderItemWithColor(View itemView, View.OnClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(DashboardItem item) {
            super.bind(item);
            // mutate gives this row its own drawable state, so setting one row's colour does not
            // recolour other rows that share the drawable. The cast requires the mark's drawable
            // to be a GradientDrawable.
            GradientDrawable background = (GradientDrawable) imageView.getDrawable().mutate();
            if (item instanceof ColorDashboardItem) {
                String color = ((ColorDashboardItem) item).getColor();
                // An empty colour string hides the mark. Any other value goes through
                // ColorResolver.toColorHex and is parsed, and parseColor throws if the result is
                // not a colour it recognises.
                if (color.isEmpty()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    background.setColor(Color.parseColor(ColorResolver.toColorHex(color)));
                }
            } else {
                // Items without a colour hide the mark with GONE, which takes no space, unlike the
                // check mark, which uses INVISIBLE.
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
