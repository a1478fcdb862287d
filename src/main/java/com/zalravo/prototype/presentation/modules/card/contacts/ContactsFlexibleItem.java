/*
 * Defines the base for rows in a contacts section, each attached to a HeaderFlexibleItem, and
 * requires every row to supply a name, a contact id and an int type.
 */
package com.zalravo.prototype.presentation.modules.card.contacts;

import eu.davidea.viewholders.FlexibleViewHolder;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractSectionableItemViewModel;

public abstract class ContactsFlexibleItem<C extends FlexibleViewHolder>
        extends AbstractSectionableItemViewModel<C,
        HeaderFlexibleItem.HeaderFlexibleViewHolder, HeaderFlexibleItem> {


    public ContactsFlexibleItem(HeaderFlexibleItem header) {
        super(header);
    }

    @Override
    public abstract String getName();

    @Override
    public abstract void setName(String name);

    public abstract String getContactId();
    /**
     * Rows here use 1 for a contact, 3 for a company and 0 for neither; the add row returns its
     * own type plus one.
     */
    public abstract int getType();
}
