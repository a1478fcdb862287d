/*
 * Base for due-list items that belong to a HeaderFlexibleItem section and expose a name and a
 * note. It also defines action codes 1 to 6, which subclasses store; DueFlexibleItemViewModel
 * keeps one in its action field, defaulting to CLICK.
 */
package com.zalravo.prototype.presentation.modules.leads.due.model;

import eu.davidea.viewholders.FlexibleViewHolder;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractSectionableItemViewModel;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.card.contacts.HeaderFlexibleItem;

public abstract class DueFlexibleItem<VH extends FlexibleViewHolder>
        extends AbstractSectionableItemViewModel<VH, HeaderFlexibleItem.HeaderFlexibleViewHolder, HeaderFlexibleItem> {

    public static final int CLICK = 1;
    public static final int EDIT = 2;
    public static final int COMPLETE = 3;
    public static final int NAVIGATE = 4;
    public static final int ADD = 5;
    public static final int CHECK = 6;

    public DueFlexibleItem() {
        // The section header passed up starts as null. DueFlexibleItemViewModel keeps its own
        // header field, set through setHeader.
        super(null);
    }

    @Override
    public abstract void setName(String name);

    @Override
    public abstract String getName();

    public abstract NoteModel getNoteModel();

}
