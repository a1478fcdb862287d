/*
 * Shows context menu items in a RecyclerView, each as a plain TextView built in code rather than
 * inflated. setItems swaps the list and redraws every row. onBindViewHolder sets a row's title and
 * colour and wires a tap to that item's listener, passing the row's position at tap time. Each
 * holder keeps the TextView's own starting colours, so a row whose item has no colour goes back to
 * them.
 */
package app.menu;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.action.ItemClickEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists context menu items, one text line each; a tap tells the item's listener the tapped line's
 * position.
 */
public class ContextMenuAdapter extends RecyclerView.Adapter<ContextMenuAdapter.ItemHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<ContextMenuItem> items = new ArrayList<>();

    public void setItems(List<ContextMenuItem> items) {
        // The caller's list is kept as is, not copied, so later changes to it only show after
        // another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 16 dp turned into pixels: a density of 2.0 gives 32 px on each side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ContextMenuItem item = items.get(position);
        holder.text.setText(item.getTitle());
        // Holders are reused for other rows, so the else branch must restore the default colour,
        // or a coloured row's colour would carry over to the next item bound there.
        if (item.getTextColor() != null) {
            holder.text.setTextColor(item.getTextColor());
        } else {
            holder.text.setTextColor(holder.defaultTextColors);
        }
        holder.text.setOnClickListener(clicked -> {
            // Read at tap time because the row may have moved since binding; it is
            // RecyclerView.NO_POSITION (-1) once the row is no longer bound.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (item.getOnClickListener() != null) {
                item.getOnClickListener().onItemClick(new ItemClickEvent(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public final TextView text;

        /**
         * Taken at creation, before any setTextColor, so it holds the TextView's theme colours.
         */
        private final ColorStateList defaultTextColors;

        public ItemHolder(TextView itemView) {
            super(itemView);
            text = itemView;
            defaultTextColors = itemView.getTextColors();
        }
    }
}
