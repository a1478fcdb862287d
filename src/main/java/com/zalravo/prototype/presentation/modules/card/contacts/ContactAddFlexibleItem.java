/*
 * Represents the "add contact" or "add company" row of a contacts section. Binding sets the label
 * from type and registers an adapter click listener. A click looks up the clicked add row, and its
 * rightsStatus decides whether ADD_NEW or ADD_EXIST goes straight to the callback or the user
 * picks one in a dialog. The callback must be supplied through setAddContactCallback before such a
 * click. The row keeps no state across parceling: writing stores nothing and reading builds a
 * default item.
 */
package com.zalravo.prototype.presentation.modules.card.contacts;

import android.graphics.Color;
import android.os.Parcel;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import app.card.presenter.CardActivityPresenter;
import app.chat.icons.ResourceUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.core.adapter.viewholder.AbstractAddViewHolder;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;

public class ContactAddFlexibleItem extends ContactsFlexibleItem<ContactAddFlexibleItem.ContactAddViewHolder> {

    public static final int ADD_EXIST = 1;
    public static final int ADD_NEW = 0;
    /**
     * Receives the chosen action and the row's sortedType. When rightsStatus is 1, 3 or 5, a click
     * calls it, so it must be non-null by then or the click throws NullPointerException.
     */
    private CardActivityPresenter.ItemActionListener addContactCallback;
    private Integer rightsStatus;
    private Integer type;
    private Integer sortedType;

    public ContactAddFlexibleItem(HeaderFlexibleItem parent, Integer type, Integer rightsStatus) {
        super(parent);
        this.type = type;
        // sortedType starts equal to type and is the value that the callback and the dialog's item
        // list receive.
        this.sortedType = type;
        this.rightsStatus = rightsStatus;
    }

    public ContactAddFlexibleItem() {
        // With -1 for both, clicks do nothing, the label reads add contact and getType returns 0.
        this(null, -1,-1);
    }

    public ContactAddFlexibleItem(Parcel source) {
        // Ignores the parcel, matching writeToParcel, which writes nothing.
        this();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ContactAddViewHolder holder, int position, List payloads) {
        if (holder != null) {
            holder.bindAddItem(this);
            View itemView = holder.itemView;
            // The listener reads the item at the clicked position rather than this, so a click on
            // any add row acts on that row's own status and type.
            adapter.addListener((FlexibleAdapter.OnItemClickListener) (v, pos) -> {
                if (adapter.getItem(pos) instanceof ContactAddFlexibleItem) {
                    int sortedType = ((ContactAddFlexibleItem) adapter.getItem(pos)).getSortedType();
                    ContactAddFlexibleItem item = ((ContactAddFlexibleItem) adapter.getItem(pos));
                    if (item != null) {
                        // Status 1 adds a new one, 3 adds an existing one, 5 lets the user choose
                        if (item.rightsStatus == 1)  {
                            addContactCallback.onItemAction(ADD_NEW, sortedType);
                        } else if (item.rightsStatus == 3){
                            addContactCallback.onItemAction(ADD_EXIST, sortedType);
                        } else if (item.rightsStatus == 5) {

                            new MaterialDialog.Builder(itemView.getContext())
                                .contentColor(Color.BLACK)
                                .items(sortedType == 3 ? R.array.add_company : R.array.add_contact)
                                .itemsCallback((dialog, view, which, text) -> {
                                    // Index 0 maps to ADD_NEW and 1 to ADD_EXIST, so both arrays
                                    // must list the options in that order; other indexes do
                                    // nothing.
                                    switch (which) {
                                        case 0:
                                            addContactCallback.onItemAction(ADD_NEW, sortedType);
                                            break;
                                        case 1:
                                            addContactCallback.onItemAction(ADD_EXIST, sortedType);
                                            break;
                                    }
                                })
                                .show();
                        }
                    }
                }
                return false;
            });
        }

    }

    @Override
    public ContactAddViewHolder createViewHolder(final View view, final FlexibleAdapter adapter) {
        return new ContactAddViewHolder(view, adapter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String getContactId() {
        return "";
    }

    @Override
    public int getType() {
        // Shifts the stored type up by one: 3 gives 4, and the default -1 gives 0. A null type
        // throws when unboxed.
        return type + 1;
    }

    public Integer getSortedType() {
        return sortedType;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.add_contact_layout;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Uses identity equality, so two add rows with equal fields are still different items.
        return this == o;
    }

    public class ContactAddViewHolder extends AbstractAddViewHolder<ContactAddFlexibleItem> {

        @BindView(R.id.add_contact_text)
        public TextView title;

        public ContactAddViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            ButterKnife.bind(this, itemView);
        }

        public void bindAddItem(ContactAddFlexibleItem item) {
            super.bind(item);
            // Only type 3 gets the add company label; every other type, including -1, gets add
            // contact.
            if (item.type != 3)
                title.setText(ResourceUtils.getString(R.string.action_add_contact));
            else
                title.setText(ResourceUtils.getString(R.string.action_add_company));
        }
    }

    public static final Creator<ContactAddFlexibleItem> CREATOR = new Creator<ContactAddFlexibleItem>() {
        @Override
        public ContactAddFlexibleItem createFromParcel(Parcel source) {
            return new ContactAddFlexibleItem(source);
        }

        @Override
        public ContactAddFlexibleItem[] newArray(int size) {
            return new ContactAddFlexibleItem[size];
        }
    };

    public void setAddContactCallback(CardActivityPresenter.ItemActionListener addContactCallback) {
        this.addContactCallback = addContactCallback;
    }
}
