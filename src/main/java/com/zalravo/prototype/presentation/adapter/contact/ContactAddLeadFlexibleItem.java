/*
 * A list item that holds no lead data and draws an add action row from the add_contact_layout
 * resource. The adapter calls createViewHolder to wrap the inflated view in a
 * ContactAddLeadViewHolder, then calls bindViewHolder, which has the holder fill its title. The
 * title is the action_add_s string formatted with the entity name that LeadViewConfig returns for
 * the accusative form. The item keeps no state, so the Parcel constructor and writeToParcel carry
 * nothing, and equality is identity.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import app.chat.icons.LeadViewConfig;
import app.chat.icons.ResourceUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.core.adapter.viewholder.AbstractAddViewHolder;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;

public class ContactAddLeadFlexibleItem extends ContactLeadFlexibleItem<ContactAddLeadFlexibleItem.ContactAddLeadViewHolder> {
    public class ContactAddLeadViewHolder extends AbstractAddViewHolder<ContactAddLeadFlexibleItem> {
        @BindView(R.id.add_contact_text)
        public TextView title;

        public ContactAddLeadViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            // Binding runs in the constructor so that title is set before bindItem writes to it.
            ButterKnife.bind(this, this.itemView);
        }

        public void bindItem(ContactAddLeadFlexibleItem item) {
            // The parent holder binds its own part of the row before the title text is set.
            super.bind(item);
            this.title.setText(ResourceUtils.getString(R.string.action_add_s, new Object[]{LeadViewConfig.INSTANCE.getEntityName("accusative", false, false)}));
        }
    }

    public static final Parcelable.Creator<ContactAddLeadFlexibleItem> CREATOR = new Parcelable.Creator<ContactAddLeadFlexibleItem>() {
        @Override
        public ContactAddLeadFlexibleItem createFromParcel(Parcel parcel) {
            return new ContactAddLeadFlexibleItem(parcel);
        }

        @Override
        public ContactAddLeadFlexibleItem[] newArray(int size) {
            return new ContactAddLeadFlexibleItem[size];
        }
    };

    public ContactAddLeadFlexibleItem() {
        // A null header is passed to the sectionable base.
        super(null);
    }

    public ContactAddLeadFlexibleItem(Parcel parcel) {
        super(null);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ContactAddLeadViewHolder holder, int position, List payloads) {
        holder.bindItem(this);
    }

    @Override
    public ContactAddLeadViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ContactAddLeadViewHolder(view, adapter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two separately created add items are never equal, even though neither
        // carries data.
        return this == other;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.add_contact_layout;
    }

    @Override
    public String getName() {
        // Returns null rather than a name, and setName below ignores its argument.
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void setName(String name) {
    }

    /**
     * Writes nothing, which matches the Parcel constructor that reads nothing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
