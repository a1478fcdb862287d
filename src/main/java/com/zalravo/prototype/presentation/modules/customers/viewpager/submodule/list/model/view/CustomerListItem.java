/*
 * Extends the customer row model with an edit-mode flag and with the row's binding. bindViewHolder
 * rewires the recycled holder on every bind. The checkbox's visibility follows editMode and its
 * checked state follows the inherited selected flag. Ticks, taps and long presses update selected
 * before their event goes out through sendEvent. The flag travels through a Parcel after the
 * inherited fields.
 */
package com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.customerevents.CustomerCheckEvent;
import app.customerevents.CustomerOpenEvent;
import app.listadapter.ModelListAdapter;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.obviren.mobile.R;

import java.util.List;

/**
 * A customer row of the customers lists: the customer's name, and in edit mode a checkbox. A tap
 * on the row reports a CustomerOpenEvent, a tick (or a long press outside edit mode) a
 * CustomerCheckEvent, through the list's ModelListAdapter.
 */
public class CustomerListItem extends CustomerModel {

    /**
     * Not part of equals, which CustomerModel bases on the id alone, so two rows of the same
     * customer are equal whatever their mode.
     */
    private boolean editMode;

    public static final Parcelable.Creator<CustomerListItem> CREATOR = new Parcelable.Creator<CustomerListItem>() {
        @Override
        public CustomerListItem createFromParcel(Parcel in) {
            return new CustomerListItem(in);
        }

        @Override
        public CustomerListItem[] newArray(int size) {
            return new CustomerListItem[size];
        }
    };

    /**
     * Only the id and name are set; selected and editMode start false and the other inherited
     * fields stay null or 0.
     */
    public CustomerListItem(String id, String name) {
        setId(id);
        setName(name);
    }

    public CustomerListItem(Parcel in) {
        super(in);
        // Read after super's fields because writeToParcel writes it after them; the two orders
        // must stay the same or every later value is misread.
        editMode = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (editMode ? 1 : 0));
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.customer_list_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new CustomerViewHolder(view);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        CustomerViewHolder customerHolder = (CustomerViewHolder) holder;
        customerHolder.name.setText(getName());
        // The listener is cleared first because the holder may be recycled from another row;
        // otherwise setChecked would fire the old row's listener and send a CustomerCheckEvent
        // that nobody caused.
        customerHolder.check.setOnCheckedChangeListener(null);
        customerHolder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        customerHolder.check.setChecked(isSelected());
        customerHolder.check.setOnCheckedChangeListener((button, checked) -> {
            setSelected(checked);
            sendEvent(adapter, new CustomerCheckEvent(this, checked));
        });
        // In edit mode a tap ticks the row instead of opening the customer.
        customerHolder.itemView.setOnClickListener(view -> {
            if (editMode) {
                // toggle fires the checked listener set above, and that listener updates selected
                // and sends the CustomerCheckEvent, so this branch needs no event of its own.
                customerHolder.check.toggle();
            } else {
                sendEvent(adapter, new CustomerOpenEvent(this));
            }
        });
        // Outside edit mode a long press ticks the row, which starts edit mode.
        customerHolder.itemView.setOnLongClickListener(view -> {
            if (editMode) {
                // Returning false leaves the long press unconsumed in edit mode.
                return false;
            }
            // The checkbox is hidden outside edit mode, so only the flag is set here; the box
            // shows it when the row is next bound.
            setSelected(true);
            sendEvent(adapter, new CustomerCheckEvent(this, true));
            return true;
        });
    }

    private static void sendEvent(FlexibleAdapter adapter, Object event) {
        // Events reach only a ModelListAdapter; with any other FlexibleAdapter they are dropped
        // without notice.
        if (adapter instanceof ModelListAdapter) {
            ((ModelListAdapter<?>) adapter).onItemEvent(event);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looks up the two views once, when the holder is created, so each bind reuses them.
     */
    public static class CustomerViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox check;

        public CustomerViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.customer_name);
            check = view.findViewById(R.id.customer_check);
        }
    }
}
