/*
 * Holds the due dialog's state as plain mutable fields with matching getters and setters. No
 * setter checks its value or touches another field. Turning followUp off leaves date and the start
 * and duration items as they were, so callers decide which fields to read.
 */
package com.zalravo.prototype.presentation.modules.leads.due.submodules.duesubmodule.view.model;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

import org.joda.time.DateTime;

/**
 * The due dialog's model: the task being completed, whether a follow-up task is made, its date,
 * and the start and duration items shown while follow-up is on.
 */
public class DueDialogViewModel extends PreparebleModelImpl {

    /**
     * Held by reference: the setter stores the given object as is.
     */
    private DueFlexibleItemViewModel dueItemViewModel;
    private boolean followUp;
    /**
     * Null until set. Joda DateTime is immutable, so a new date always needs a new setDate call
     * rather than a change to the held object.
     */
    private DateTime date;
    /**
     * Typed as raw AbstractFlexibleItem, so any flexible item can be stored here, and the getter
     * returns it raw.
     */
    private AbstractFlexibleItem startFlexibleItem;
    private AbstractFlexibleItem durationFlexibleItem;

    public DueFlexibleItemViewModel getDueItemViewModel() {
        return dueItemViewModel;
    }

    public void setDueItemViewModel(DueFlexibleItemViewModel dueItemViewModel) {
        this.dueItemViewModel = dueItemViewModel;
    }

    public boolean isFollowUp() {
        return followUp;
    }

    /**
     * Only stores the flag; the date and the two items are not cleared or created here.
     */
    public void setFollowUp(boolean followUp) {
        this.followUp = followUp;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public AbstractFlexibleItem getStartFlexibleItem() {
        return startFlexibleItem;
    }

    public void setStartFlexibleItem(AbstractFlexibleItem startFlexibleItem) {
        this.startFlexibleItem = startFlexibleItem;
    }

    public AbstractFlexibleItem getDurationFlexibleItem() {
        return durationFlexibleItem;
    }

    public void setDurationFlexibleItem(AbstractFlexibleItem durationFlexibleItem) {
        this.durationFlexibleItem = durationFlexibleItem;
    }
}
