package com.zalravo.prototype.presentation.modules.pickers.core.model;

import android.view.View;

import androidx.core.content.ContextCompat;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.modules.card.contacts.HeaderFlexibleItem;

import java.util.List;

/**
 * Section header of the contact pickers: one per group (a letter of the alphabet in the import
 * picker), with its own background, title colour and left padding.
 */
public class ContactPickerHeaderFlexibleItem extends HeaderFlexibleItem {

    private final String groupId;
    // A colour resource; 0 keeps the header's own colour.
    private int titleTextColor;
    private int titleLeftPadding = -1;
    private boolean checkedCheckBox;
    private int itemEditState;

    public ContactPickerHeaderFlexibleItem(String groupId, String title) {
        super(title);
        this.groupId = groupId;
        // Picker headers are shown from the start.
        setHidden(false);
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The colour (ARGB) painted behind the header row.
     */
    public void setOrderColor(int color) {
        backgroundColorOverride = color;
    }

    public void setTitleTextColor(int colorRes) {
        titleTextColor = colorRes;
    }

    public void setTitleLeftPadding(int px) {
        titleLeftPadding = px;
    }

    public boolean isCheckedCheckBox() {
        return checkedCheckBox;
    }

    public void setCheckedCheckBox(boolean checkedCheckBox) {
        this.checkedCheckBox = checkedCheckBox;
    }

    public int getItemEditState() {
        return itemEditState;
    }

    public void setItemEditState(int itemEditState) {
        this.itemEditState = itemEditState;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, HeaderFlexibleViewHolder holder, int position, List payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        if (titleTextColor != 0) holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), titleTextColor));
        View container = holder.container;
        if (titleLeftPadding >= 0 && holder.title.getVisibility() == View.VISIBLE)
            container.setPadding(titleLeftPadding, container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom());
    }
}
