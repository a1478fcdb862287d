/*
 * Keeps one list of item view models that setItems refills in place and updateItem patches by id;
 * each bind draws a row from its item and hands title and icon taps to that item's listeners.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.modules.settings.view.model.NavigationItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen's navigation list: a row per section, its title opening the section and its
 * bookmark icon pinning it into a tab slot (both through the item's listeners).
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list as is, so setItems and updateItem change that same
     * list.
     */
    private final List<NavigationItemViewModel> items;

    public NavigationAdapter(List<NavigationItemViewModel> items) {
        this.items = items;
    }

    /**
     * Shows the given items; null shows none.
     */
    public void setItems(List<NavigationItemViewModel> newItems) {
        // Clearing first means a null argument leaves the list empty instead of keeping the old
        // rows.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws the row of the item with the same id.
     */
    public void updateItem(NavigationItemViewModel item, Object payload) {
        for (int i = 0; i < items.size(); i++) {
            // The loop doesn't stop at the first match, so every row with that id is replaced and
            // redrawn.
            if (items.get(i).getId() == item.getId()) {
                items.set(i, item);
                notifyItemChanged(i, payload);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NavigationItemViewModel item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setSelected(item.isSelected());
        // A disabled item is only dimmed to half opacity; its title and icon still take taps.
        holder.title.setAlpha(item.isEnabled() ? 1f : 0.5f);
        holder.icon.setImageResource(item.getIconResource());
        holder.itemView.setTag(item.getId());
        // Listeners are read at tap time, so a null listener makes the tap do nothing; each bind
        // sets new lambdas over a recycled row's old ones.
        holder.title.setOnClickListener(view -> {
            if (item.getItemOnClickListener() != null) {
                item.getItemOnClickListener().onItemClick(item);
            }
        });
        holder.icon.setOnClickListener(view -> {
            if (item.getIconOnClickListener() != null) {
                item.getIconOnClickListener().onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the title and bookmark icon, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.navigation_title);
            icon = itemView.findViewById(R.id.navigation_icon);
        }
    }
}
