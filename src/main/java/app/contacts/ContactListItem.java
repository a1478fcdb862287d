/*
 * FlexibleAdapter row that shows a contact's or company's name and forwards taps to the adapter's
 * item click listener; rows are matched by the model's id.
 */
package app.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.models.BaseModel;

import java.util.List;

/**
 * A contact's or company's row in the contacts list: its name. Clicks go through the adapter's item
 * click listener.
 */
public class ContactListItem extends AbstractFlexibleItem<ContactListItem.Holder> {
    public final BaseModel model;

    public ContactListItem(BaseModel model) {
        this.model = model;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.contact_list_item;
    }

    @Override
    public Holder createViewHolder(View view, FlexibleAdapter adapter) {
        return new Holder(view);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, Holder holder, int position, List<Object> payloads) {
        holder.name.setText(model.getName());
        // The listener is set again on every bind and reads the holder's adapter position at tap
        // time, so a moved row reports where it now sits.
        holder.itemView.setOnClickListener(view -> adapter.mItemClickListener.onItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public boolean equals(Object o) {
        // Ids are compared as strings, so two models with null ids are equal, since both read as
        // "null".
        return o instanceof ContactListItem && String.valueOf(model.getId()).equals(String.valueOf(((ContactListItem) o).model.getId()));
    }

    @Override
    public int hashCode() {
        // Uses the same id string as equals, so equal rows hash alike.
        return String.valueOf(model.getId()).hashCode();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
