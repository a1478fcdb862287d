/*
 * Represents the single add-task entry of a due-items list. It carries no data and binds through a
 * holder that runs the shared add-row binding and then sets the title to the add-task string.
 * Parcelling writes and reads nothing, so a restored item is a fresh, empty instance. The name and
 * note accessors return null, and setName ignores its input, because the entry has no note behind
 * it.
 */
package com.zalravo.prototype.presentation.modules.leads.due.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.core.adapter.viewholder.AbstractAddViewHolder;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.obviren.mobile.R;

import app.chat.icons.ResourceUtils;

import java.util.List;

public class DueAddFlexibleItem extends DueFlexibleItem<DueAddFlexibleItem.AddViewHolder> {

    public static final Parcelable.Creator<DueAddFlexibleItem> CREATOR = new Parcelable.Creator<DueAddFlexibleItem>() {
        @Override
        public DueAddFlexibleItem createFromParcel(Parcel source) {
            return new DueAddFlexibleItem(source);
        }

        @Override
        public DueAddFlexibleItem[] newArray(int size) {
            return new DueAddFlexibleItem[size];
        }
    };

    public DueAddFlexibleItem() {
    }

    /**
     * Nothing is read here, matching writeToParcel, which writes nothing for this type.
     */
    public DueAddFlexibleItem(Parcel source) {
    }

    @Override
    public void bindViewHolder(FlexibleAdapter flexibleAdapter, AddViewHolder holder, int position, List payloads) {
        holder.bindAddTaskTitle(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    // Only the same instance counts as equal.
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // Because parcelling drops identity, an unparcelled copy never equals the item it was
            // written from.
            return o instanceof DueAddFlexibleItem && this == o;
        }
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even though the item holds no fields.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.add_contact_layout;
    }

    @Override
    public AddViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new AddViewHolder(view, adapter);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public NoteModel getNoteModel() {
        return null;
    }

    public class AddViewHolder extends AbstractAddViewHolder<DueAddFlexibleItem> {

        public AddViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }

        public void bindAddTaskTitle(DueAddFlexibleItem addItem) {
            // super.bind runs first, so the title set next replaces any text the base binding
            // placed there.
            super.bind(addItem);
            title.setText(ResourceUtils.getString(R.string.action_add_task));
        }
    }
}
