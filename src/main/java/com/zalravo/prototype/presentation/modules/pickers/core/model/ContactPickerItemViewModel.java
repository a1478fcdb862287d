/*
 * Holds one row of the contact picker and binds it onto its holder's name, subtitle and checkbox
 * views. The row is Parcelable: writeToParcel and the Parcel constructor must write and read the
 * same five values in the same order (id, name, group name, selected, involved), so a new field
 * needs changes in both. The header set through setGroupHeader is not part of the parcel. Equality
 * rests on id, so lists and sets treat two instances of one contact as the same row.
 */
package com.zalravo.prototype.presentation.modules.pickers.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractSectionableItemViewModel;
import com.zalravo.prototype.presentation.modules.card.contacts.HeaderFlexibleItem;
import com.obviren.mobile.R;

import java.util.List;

/**
 * Row of the contact pickers: a contact with its name and a second line (group name, or the first
 * phone or email), under the header of its group, that can be selected (checked) and involved.
 */
public class ContactPickerItemViewModel extends AbstractSectionableItemViewModel<ContactPickerItemViewModel.ContactPickerViewHolder,
        HeaderFlexibleItem.HeaderFlexibleViewHolder, ContactPickerHeaderFlexibleItem> {

    /**
     * Android uses this to rebuild rows from a parcel, for example when they travel in a Bundle or
     * Intent. createFromParcel goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<ContactPickerItemViewModel> CREATOR = new Parcelable.Creator<ContactPickerItemViewModel>() {
        @Override
        public ContactPickerItemViewModel createFromParcel(Parcel source) {
            return new ContactPickerItemViewModel(source);
        }

        @Override
        public ContactPickerItemViewModel[] newArray(int size) {
            return new ContactPickerItemViewModel[size];
        }
    };

    private String id;
    private String name;
    private String groupName;
    private boolean selected;
    private boolean involved;

    public ContactPickerItemViewModel() {
        // No id is set here, so until setId is called the row equals only itself.
        super(null);
    }

    public ContactPickerItemViewModel(Parcel in) {
        super(null);
        id = in.readString();
        name = in.readString();
        groupName = in.readString();
        // Each flag takes one byte. Any nonzero value reads as true, which matches the 1 or 0 that
        // writeToParcel writes.
        selected = in.readByte() != 0;
        involved = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupHeader(ContactPickerHeaderFlexibleItem header) {
        setHeader(header);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isInvolved() {
        return involved;
    }

    public void setInvolved(boolean involved) {
        this.involved = involved;
    }

    /**
     * A row whose name is null or empty counts as empty.
     */
    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(name);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.contact_picker_item;
    }

    @Override
    public ContactPickerViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ContactPickerViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ContactPickerViewHolder holder, int position, List<Object> payloads) {
        // The binding sets no listener on the checkbox, so selected changes through setSelected.
        // involved is not shown.
        holder.name.setText(name);
        holder.groupName.setText(groupName);
        // A null or empty group name hides the subtitle, which leaves the name line on its own.
        holder.groupName.setVisibility(TextUtils.isEmpty(groupName) ? View.GONE : View.VISIBLE);
        holder.selected.setChecked(selected);
    }

    /**
     * Rows with an id are the same contact when the ids match; rows without one only equal
     * themselves.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null id makes the row unequal to every other object, even to another row whose id is
        // also null.
        if (o == null || getClass() != o.getClass() || id == null) return false;
        return id.equals(((ContactPickerItemViewModel) o).id);
    }

    @Override
    public int hashCode() {
        // When id is null this falls back to the identity hash, in step with equals, which then
        // accepts only the same instance. Changing id after the row has gone into a HashSet or map
        // key leaves it in a bucket that lookups no longer reach.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(groupName);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeByte(involved ? (byte) 1 : (byte) 0);
    }

    /**
     * Each view is looked up once per holder. An id missing from contact_picker_item leaves its
     * field null, and binding then throws NullPointerException.
     */
    public static class ContactPickerViewHolder extends FlexibleViewHolder {

        public final TextView name;
        public final TextView groupName;
        public final CheckBox selected;

        public ContactPickerViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            name = view.findViewById(R.id.name);
            groupName = view.findViewById(R.id.subtitle);
            selected = view.findViewById(R.id.checkbox);
        }
    }
}
