/*
 * Common base for the contact screen's lead rows. It ties each row to its view holder type VH and
 * to ContactLeadHeaderFlexibleItem as the section header type. Each subclass must supply getName
 * and setName.
 */
package com.zalravo.prototype.presentation.adapter.contact;

import app.viewholder.BaseItemViewHolder;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractSectionableItemViewModel;

public abstract class ContactLeadFlexibleItem<VH extends BaseItemViewHolder>
        extends AbstractSectionableItemViewModel<VH, ContactLeadHeaderFlexibleItem.ContactLeadHeaderViewHolder, ContactLeadHeaderFlexibleItem> {
    public ContactLeadFlexibleItem(ContactLeadHeaderFlexibleItem header) {
        super(header);
    }

    @Override
    public abstract String getName();

    @Override
    public abstract void setName(String name);
}
